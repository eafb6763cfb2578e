package com.brarilix.user.Fragments;

import androidx.fragment.app.Fragment;

/**
 * The vehicles page of the home screen's pager.
 */
public class CarsFragment extends Fragment {
}
