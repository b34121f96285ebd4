/*
 * Server reply carrying the test's questions, a description and the last result. @Parcel on it and
 * on Question ties both to their Parceler wrappers.
 */
package com.velderex.model.network.data.response;

import com.velderex.model.network.data.EnglishTestResult;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class EnglishTestInfoResponse extends BaseResponse {

    @Parcel
    public static class Question {
        public String q;
        public String id;
        public List<String> a;
    }

    public List<Question> questions;
    public String description;
    public EnglishTestResult lastTest;
}
