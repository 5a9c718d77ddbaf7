/*
 * Treats a null list the same as a list with zero elements: both count as empty.
 */
package com.valdafen.wm.utils;

import java.util.List;

public class ListUtils {

    public static boolean isEmpty(List list){
        boolean flag = true;
        if(list == null){
            return true;
        }
        if(list.size() != 0){
            flag = false;
        }
        return flag ;
    }
}
