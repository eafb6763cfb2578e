package com.brarilix.user.holders;

/**
 * Only the result flag of a reply, read before the full model.
 */
public class ResultCheckHomeServices {
    private String result;

    public String getResult() {
        return result;
    }
}
