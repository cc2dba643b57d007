/*
 * Stand-in for the maker's SDK (com.bafenyi.zh.bafenyilib): the answers of the update check and
 * the pages that BFYMethod.openUrl opens.
 */
package com.bafenyi.zh.bafenyilib.util;

public class Enum {
    public enum ShowUpdateType {
        ShowUpdateTypeNone, ShowUpdateTypeUpdate
    }

    public enum UrlType {
        UrlTypeUserAgreement, UrlTypePrivacy
    }
}
