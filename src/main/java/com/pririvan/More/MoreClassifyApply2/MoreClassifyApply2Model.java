/*
 * Does the network work for the apply screen and turns each reply into a delegate callback. An
 * image upload reports either the uploaded paths or an error string. Create and rebuild send the
 * same form fields, differing only in the first argument (a type or an order id), and both read
 * the server's JSON reply. Every callback is dropped when delegate_rc is null.
 */
package com.pririvan.More.MoreClassifyApply2;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pririvan.interfaces.NetStringListener;
import com.pririvan.interfaces.ReadChenMsgListener;
import com.pririvan.msgs.OrderMsgManager;
import com.pririvan.util.HttpPostSender;

import java.util.List;

public class MoreClassifyApply2Model {
    /**
     * Set by the Activity right after construction; results that arrive while it is null are lost
     * without notice.
     */
    public MoreClassifyApply2ModelDelegate delegate_rc;

    public void upLoadImages(List<String> images) {
        // The paths go to the shared HttpPostSender with 800 and 800 passed through as given; the
        // result arrives later through retuenResult.
        HttpPostSender.getInstance().uploadPics(images, 800, 800, new ReadChenMsgListener() {
            @Override
            public void retuenResult(Object o, boolean isError) {
                // Here isError is true on failure: on success o is the list of uploaded paths, on
                // failure o is the error message string.
                if (!isError) {
                    List<String> imagesPaths = (List<String>) o;
                    if (delegate_rc != null) {
                        delegate_rc.mSuccessImages(imagesPaths);
                    }
                } else {
                    if (delegate_rc != null) {
                        delegate_rc.mError((String) o);
                    }
                }
            }
        });
    }

    public void createClassify(int type,String company, String customer_sn, String address, String contactor, String tel, String mobile, String email, int apply_type, String goods_name,
                               String grands, String component, String flowsheet, String usage, String else_desc, String inherit_hscode, String images) {
        OrderMsgManager.createClassify(type,company,customer_sn,address,contactor,tel,mobile,email,apply_type,goods_name,grands,component,flowsheet,usage,else_desc,inherit_hscode,images, new NetStringListener() {
            @Override
            public void retuenResult(String msg, boolean isFail) {
                // A request that fails passes msg straight to mError; a reply that arrives is
                // parsed as JSON and judged by its code field.
                if (!isFail) {
                    JSONObject jsonObject = JSON.parseObject(msg);
                    // fastjson's getIntValue returns 0 when code is absent, so a reply without a
                    // code counts as success; for example {"msg":"x"} reaches mSuccess.
                    int code = jsonObject.getIntValue("code");
                    if (code == 0) {
                        if (delegate_rc!=null){
                            delegate_rc.mSuccess();
                        }
                    } else {
                        if (delegate_rc!=null){
                            // On a nonzero code, the server's own msg replaces the raw reply, so
                            // the toast shows that text and not the JSON; a missing msg gives
                            // null, and the Activity shows no toast for null.
                            msg = jsonObject.getString("msg");
                            delegate_rc.mError(msg);
                        }
                    }
                } else {
                    if (delegate_rc!=null){
                        delegate_rc.mError(msg);
                    }
                }
            }
        });
    }

    public void rebuildClassify(long order_id, String company, String customer_sn, String address, String contactor, String tel, String mobile, String email, int apply_type, String goods_name, String grands, String component, String flowsheet, String usage, String else_desc, String inherit_hscode, String images) {
        OrderMsgManager.rebuildClassify(order_id,company,customer_sn,address,contactor,tel,mobile,email,apply_type,goods_name,grands,component,flowsheet,usage,else_desc,inherit_hscode,images,new NetStringListener() {
            @Override
            public void retuenResult(String msg, boolean isFail) {
                // Handles replies the same way as createClassify: code 0 is success, any other
                // code reports the reply's msg, and a failed request reports the raw msg.
                if (!isFail) {
                    JSONObject jsonObject = JSON.parseObject(msg);
                    int code = jsonObject.getIntValue("code");
                    if (code == 0) {
                        if (delegate_rc!=null){
                            delegate_rc.mSuccess();
                        }
                    } else {
                        if (delegate_rc!=null){
                            msg = jsonObject.getString("msg");
                            delegate_rc.mError(msg);
                        }
                    }
                } else {
                    if (delegate_rc!=null){
                        delegate_rc.mError(msg);
                    }
                }
            }
        });
    }
}
