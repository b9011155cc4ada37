/*
 * Network side of the apply form, reporting each outcome to a single delegate. Images are uploaded
 * first, and the server's file list is handed back so the view can build the request. A create or
 * a rebuild request then carries the form fields to OrderMsgManager. Its string reply is parsed as
 * JSON and turned into mSuccess or mError. With no delegate set, every result is dropped.
 */
package com.pririvan.More.MoreClassifyApply;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pririvan.base.ModelBase;
import com.pririvan.interfaces.NetStringListener;
import com.pririvan.interfaces.ReadChenMsgListener;
import com.pririvan.msgs.OrderMsgManager;
import com.pririvan.util.HttpPostSender;

import java.util.List;

public class MoreClassifyApplyModel extends ModelBase {
    /**
     * Set by the controller right after construction; each callback checks it for null before use.
     */
    public MoreClassifyApplyModelDelegate delegate_rc;

    /**
     * On success the listener's object is cast to a list of uploaded file strings; on error it is
     * cast to the message string, so the uploader must deliver those types.
     */
    public void upLoadImages(List<String> images){
        HttpPostSender.getInstance().uploadPics(images, 800, 800, new ReadChenMsgListener() {
            @Override
            public void retuenResult(Object object, boolean isError) {
                if(!isError){
                    List<String> fileList = (List<String>)object;
                    if(delegate_rc != null){
                        delegate_rc.mSuccessImages(fileList);
                    }
                }else{
                    if(delegate_rc != null){
                        delegate_rc.mError((String)object);
                    }
                }
            }

        });
    }
    /**
     * Forwards all seventeen values unchanged, in the same order; validation and the comma-joined
     * images string come from the view.
     */
    public void createClassify(int send_type,String company, String customer_sn, String address, String contactor, String tel, String mobile,
                                   String email, int apply_type,  String goods_name, String grands, String component, String flowsheet,
                                   String usage, String else_desc, String inherit_hscode, String images) {
        OrderMsgManager.createClassify(send_type,company, customer_sn, address, contactor, tel, mobile,
                 email, apply_type, goods_name, grands, component, flowsheet,
                 usage, else_desc,  inherit_hscode, images, new NetStringListener() {

                    @Override
                    public void retuenResult(String object, boolean isFail) {
                        // isFail covers transport failure, where the raw string itself is the
                        // error message; otherwise the server's own code decides the outcome.
                        if (!isFail) {
                            JSONObject jsonObject = JSON.parseObject(object);
                            // getIntValue yields 0 when code is absent, so a reply such as
                            // {"msg":"x"} without a code counts as success, while
                            // {"code":1,"msg":"bad"} sends "bad" to mError.
                            int code = jsonObject.getIntValue("code");

                            if (code == 0) {
                                if (delegate_rc != null) {
                                    delegate_rc.mSuccess();
                                }
                            } else {
                                if (delegate_rc != null) {
                                    String msg = jsonObject.getString("msg");
                                    delegate_rc.mError(msg);
                                }

                            }
                        } else {
                            if (delegate_rc != null) {
                                delegate_rc.mError(object);
                            }
                        }

                    }

                }
        );
    }
    /**
     * Same as createClassify, except the existing order_id replaces send_type, so the server
     * updates that order instead of creating one.
     */
    public void rebuildClassify(long order_id,String company, String customer_sn, String address, String contactor, String tel, String mobile,
                                   String email, int apply_type,  String goods_name, String grands, String component, String flowsheet,
                                   String usage, String else_desc, String inherit_hscode, String images) {
        OrderMsgManager.rebuildClassify(order_id,company, customer_sn, address, contactor, tel, mobile,
                email, apply_type, goods_name, grands, component, flowsheet,
                usage, else_desc,  inherit_hscode, images, new NetStringListener() {

                    @Override
                    public void retuenResult(String object, boolean isFail) {
                        // Reply handling is identical to createClassify: code 0 means success, any
                        // other code sends the reply's msg, and a failed call sends the raw
                        // string.
                        if (!isFail) {
                            JSONObject jsonObject = JSON.parseObject(object);
                            int code = jsonObject.getIntValue("code");

                            if (code == 0) {
                                if (delegate_rc != null) {
                                    delegate_rc.mSuccess();
                                }
                            } else {
                                if (delegate_rc != null) {
                                    String msg = jsonObject.getString("msg");
                                    delegate_rc.mError(msg);
                                }

                            }
                        } else {
                            if (delegate_rc != null) {
                                delegate_rc.mError(object);
                            }
                        }

                    }

                }
        );
    }
}
