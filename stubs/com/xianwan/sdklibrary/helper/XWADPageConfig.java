/* Stand-in for the XianWan offer-wall SDK (not served by a registry reached here): a plain local replacement. */
package com.xianwan.sdklibrary.helper;

public class XWADPageConfig {
    final String userId;
    final int pageType;
    final String msaOAID;
    final String cnOAID;

    private XWADPageConfig(Builder b) {
        userId = b.userId;
        pageType = b.pageType;
        msaOAID = b.msaOAID;
        cnOAID = b.cnOAID;
    }

    public static class Builder {
        private final String userId;
        private int pageType;
        private String msaOAID;
        private String cnOAID;

        public Builder(String userId) {
            this.userId = userId;
        }

        public Builder pageType(int pageType) {
            this.pageType = pageType;
            return this;
        }

        /** The stand-in's page is a log line, so it has no action bar to colour. */
        public Builder actionBarBgColor(String color) {
            return this;
        }

        public Builder actionBarTitle(String title) {
            return this;
        }

        public Builder msaOAID(String oaid) {
            msaOAID = oaid;
            return this;
        }

        public Builder cnOAID(String oaid) {
            cnOAID = oaid;
            return this;
        }

        public XWADPageConfig build() {
            return new XWADPageConfig(this);
        }
    }
}
