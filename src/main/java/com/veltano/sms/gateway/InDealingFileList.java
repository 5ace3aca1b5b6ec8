/*
 * Static registry of absolute paths of MO files currently handed to workers, each mapped to its
 * File; init must run before any other call.
 */
package com.veltano.sms.gateway;

import java.io.File;
import java.util.Hashtable;

public class InDealingFileList {
    public static Hashtable list=null;
    
    public static void init(){
        list = new Hashtable();
    }
    
    public synchronized static void put(String key,File file) {
        list.put(key, file);
    }
    
    public static boolean isNotInList(String key) {
        return list.get(key)==null;
    }

    public synchronized static File get(String key){
        return (File)list.get(key);
    }
}
