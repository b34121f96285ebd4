/*
 * Holds English test result fields on top of BaseResponse, and @Parcel lets Parceler handle it
 * through EnglishTestResult$$Parcelable.
 */
package com.velderex.model.network.data;

import com.velderex.model.network.data.response.BaseResponse;

import org.parceler.Parcel;

@Parcel
public class EnglishTestResult extends BaseResponse {

    public String foundBy;
    public int totalQuestions;
    public boolean isPassed = false;
    public String lastPassDate;
    public long totalTime;
    public int languageLevel;
    public int ok;
    public String newPassStartDate;
    public int totalOk;

    /**
     * Valid only when foundBy is exactly "children" or "order". Null, other text or a different
     * case is invalid.
     */
    public boolean isValid() {
        return this.foundBy != null && (this.foundBy.equals("children") || this.foundBy.equals("order"));
    }

    public boolean isTestFinishedSuccessfully() {
        return ok == 1;
    }
}
