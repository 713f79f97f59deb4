/*
 * Builds a file name from the device identifier, the current time in milliseconds and the file's
 * own name, using a random number below 100000 wherever the identifier or the name is empty.
 */
package com.eltalix.fileupload.utils;

import android.text.TextUtils;

import com.eltalix.astonmartin.SysInfo;

import java.io.File;
import java.util.Random;

/**
 * 文件唯一名创建器
 */
public class NameUniqueCreator {

    private static int randomNumber(){
        Random random=new Random();
        return random.nextInt(100000);
    }

    public static String createUniqueName(File file){
        StringBuilder stringBuilder=new StringBuilder();
        String uniqueDeviceId= SysInfo.getDeviceIdentifier();
        uniqueDeviceId=TextUtils.isEmpty(uniqueDeviceId)?String.valueOf(randomNumber()):uniqueDeviceId;
        // With identifier "abc", time 1000 and name "a.jpg" the result is "abc_1000a.jpg", with no
        // separator between time and name.
        stringBuilder.append(uniqueDeviceId)
                .append("_")
                .append(System.currentTimeMillis())
                .append(file!=null&&!TextUtils.isEmpty(file.getName())?file.getName():String.valueOf(randomNumber()));
        return stringBuilder.toString();
    }

}
