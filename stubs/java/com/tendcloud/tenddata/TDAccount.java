/* Stand-in for TalkingData's account types (see TCAgent): only the type the app names. */
package com.tendcloud.tenddata;

public class TDAccount {
    public enum AccountType {
        TYPE1
    }
}
