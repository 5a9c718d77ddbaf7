/*
 * Formats counts from 10000 up in units of 万 and adds + when there is a remainder: 25000 gives
 * 2万+, 30000 gives 3万.
 */
package com.valdafen.wm.utils;

public class JRScoreUtils {

    public static String getScore(long c){
        String result = "";
        if(c < 10000){
            result = c + "";
        }else{
            int yu = (int)c % 10000;
            if(yu == 0){
                result =  c / 10000 + "万";
            }else{
                result =  c / 10000 + "万+";
            }

        }
        return result;
    }
}
