/*
 * Request body listing answers. Gson writes each Answer under the keys "q_" and "N" set by
 * @SerializedName, and the list starts empty.
 */
package com.velderex.model.network.data.request;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class FinishTestRequest {

    public List<Answer> answers = new ArrayList();

    public static class Answer {

        @SerializedName("q_")
        public String q_;

        public Answer(String id, int ans) {
            this.q_ = id;
            this.N = ans;
        }

        @SerializedName("N")
        public int N;
    }
}
