package com.zalvovio.weixiuhui.util;

/**
 * Bank card number check.
 */
public class BankCardUtils {

    /**
     * True for 15 to 19 digits whose last digit is the Luhn check digit of the others.
     */
    public static boolean checkBankCardCode(String cardNo) {
        if (cardNo == null) {
            return false;
        }
        String no = cardNo.trim();
        if (!no.matches("\\d{15,19}")) {
            return false;
        }
        int sum = 0;
        boolean doubleIt = false;
        for (int i = no.length() - 1; i >= 0; i--) {
            int d = no.charAt(i) - '0';
            if (doubleIt) {
                d *= 2;
                if (d > 9) {
                    d -= 9;
                }
            }
            sum += d;
            doubleIt = !doubleIt;
        }
        return sum % 10 == 0;
    }
}
