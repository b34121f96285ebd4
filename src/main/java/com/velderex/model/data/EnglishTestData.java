/*
 * Holds one English test's question list plus its order and test ids as public fields that
 * EnglishTestData$$Parcelable reads and writes directly.
 */
package com.velderex.model.data;

import com.velderex.model.network.data.response.EnglishTestInfoResponse;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class EnglishTestData {
    public List<EnglishTestInfoResponse.Question> questions;
    public long orderId;
    public long testId;

    /**
     * EnglishTestData$$Parcelable.read creates the object through this constructor and then fills
     * the fields.
     */
    public EnglishTestData() {
    }

    public EnglishTestData(List<EnglishTestInfoResponse.Question> questionList, long orderId, long testId) {
        this.questions = questionList;
        this.orderId = orderId;
        this.testId = testId;
    }
}
