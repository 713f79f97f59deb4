// Stands in for the Tencent LiteAV UGC SDK (com.tencent.ugc): TXVideoEditConstants, the editor's
// generate result.
package com.tencent.ugc;

public class TXVideoEditConstants {

    public static class TXGenerateResult {
        public int retCode;
        public String descMsg;
    }
}
