package com.brarilix.user.Fragments;

import androidx.fragment.app.Fragment;

import com.brarilix.user.models.ModelViewServcesAndCars;

/**
 * The packages page of the home screen's pager; it keeps the package chosen there.
 */
public class PackageFragments extends Fragment {
    ModelViewServcesAndCars.DataBean.ServiceTypesBean.PackageBean packageBean;
    int position;

    public void setDataInsidePlaceHolder(ModelViewServcesAndCars.DataBean.ServiceTypesBean.PackageBean packageBean, int position) {
        this.packageBean = packageBean;
        this.position = position;
    }
}
