package com.velderex.model.data.certificate;

import com.velderex.model.network.data.response.BaseResponse;

import java.util.List;

/**
 * Reference data of a compensation certificate: the shift names and codes the server knows, and
 * in allowed the indexes into them (plus the year) that this order's certificate must match.
 */
public class Certificate extends BaseResponse {

    /**
     * smena and code index into the outer smena and code lists. year stands on its own.
     */
    public static class Allowed {
        public int year;
        public int smena;
        public int code;

        public int getYear() {
            return year;
        }

        public int getSmena() {
            return smena;
        }

        public int getCode() {
            return code;
        }
    }

    public static class Code {
        public String code;

        public String getCode() {
            return code;
        }
    }

    /**
     * Gson leaves this null when the server omits it.
     */
    public Allowed allowed;

    /**
     * Shift names as roman numerals, e.g. "II".
     */
    public List<String> smena;

    public List<Code> code;

    public Allowed getAllowed() {
        return allowed;
    }

    public List<String> getSmena() {
        return smena;
    }

    public List<Code> getCode() {
        return code;
    }
}
