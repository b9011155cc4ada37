/*
 * Wraps a server response held as a fastjson object in mdata and reads its code, msg and data
 * fields, returning a default value instead of throwing when a lookup fails; makeError builds a
 * response-shaped object with only code and msg set.
 */
package com.pririvan.base;

import com.alibaba.fastjson.JSONObject;

public class ModelBase {
    private int code;
    public JSONObject mdata ;


    public int getCode(){
        // Starts at 1, so when mdata is null the call throws, the default survives, and checkError
        // reports an error.
        int ret = 1 ;
        try{
            ret = mdata.getIntValue("code");
        }catch (Exception e){

        }

        return ret ;
    }

    public String getMsg(){
        String ret = "" ;
        try{
            ret = mdata.getString("msg");
        }catch (Exception e){

        }

        return ret;
    }

    public String getData(){
        String ret = null ;
        try{
            ret = mdata.getString("data");
        }catch (Exception e){

        }

        return ret;
    }


    /**
     * Loads the code from mdata via getCode() into the private code field before testing it.
     */
    public boolean checkError(){
        code = getCode();
        return !(code ==0);
    }

    public static JSONObject makeError(int code , String msg){
        JSONObject ret = new JSONObject();
        try {
            ret.put("code",code);
            ret.put("msg",msg);

        }catch (Exception e){

        }
        return  ret ;
    }
}
