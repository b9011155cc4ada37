/*
 * Saves edits to the signed-in user's profile. updateData can upload a new local avatar first,
 * then calls modifyInfo with the resulting avatar URL. modifyInfo sends every field to the server
 * and, once the server accepts them, copies them into the user object and re-caches it in MyApp.
 * Results go to the NetWorkDelegate as successData with tag 0, or as errorData with a message.
 */
package com.pririvan.doucument;

import com.pririvan.app.MyApp;
import com.pririvan.delegate.network.NetWorkDelegate;
import com.pririvan.interfaces.ReadChenMsgListener;
import com.pririvan.model.User;
import com.pririvan.msgs.UserMsgManager;
import com.pririvan.util.HttpPostSender;

import java.util.ArrayList;
import java.util.List;

public class UserDataEditModel {
    private NetWorkDelegate delegate;
    /**
     * Read from MyApp once, when the model is created; modifyInfo updates this object and caches
     * it back.
     */
    public User user = MyApp.getInstance().getUser_2();


    public void setDelegate(NetWorkDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * 修改用户信息
     * @param headicon
     * @param nickname
     * @param address
     * @param position
     * @param company
     * @param phone
     * @param email
     * @param desc
     * @param sex
     */
    public void modifyInfo(final String headicon, final String nickname, final String address,
                           final String position, final String company, final String phone,
                           final String email, final String desc, final int sex){
        // The server call takes sex as its third argument, unlike this method's own parameter
        // order.
        UserMsgManager.modifyInfo(headicon, nickname, sex, address, position, company, phone, email, desc, new ReadChenMsgListener() {
            @Override
            public void retuenResult(Object data, boolean isError) {
                if(!isError){
                    // Local fields change only after the server accepts the update, so a failed
                    // save leaves this user object untouched.
                    user.setM_HEADER(headicon);
                    user.setM_NICKNAME(nickname);
                    user.setM_ADDR(address);
                    user.setM_POSITION(position);
                    user.setM_ENTNAME(company);
                    user.setM_TEL(phone);
                    user.setM_EMAIL(email);
                    user.setM_DESC(desc);
                    user.setM_SEX(sex);
                    MyApp.getInstance().setUserAche(user);
                    delegate.successData("保存成功",0);
                }else{
                    delegate.errorData((String) data);
                }
            }
        });
    }

    /**
     * 更新用户信息，有本地头像时先上传
     * @param localPath
     * @param path
     * @param nickname
     * @param address
     * @param position
     * @param company
     * @param phone
     * @param email
     * @param desc
     * @param sex
     */
    public void updateData(final String localPath, final String path, final String nickname, final String address,
                           final String position, final String company, final String phone,
                           final String email, final String desc, final int sex){
        // A non-null localPath takes priority over path; only when localPath is null is path used
        // as the avatar, exactly as given.
        if(localPath !=null){
            List<String> localPathList = new ArrayList<>();
            localPathList.add(localPath);
            HttpPostSender.getInstance().uploadPics(localPathList, 800, 800, new ReadChenMsgListener() {
                @Override
                public void retuenResult(Object data, boolean isError) {
                    if(!isError){
                        // This path shadows the parameter. The first uploaded URL becomes the new
                        // avatar; for example, uploading one file gives a one-element list.
                        List<String> path = (List<String>) data;
                        modifyInfo(path.get(0), nickname, address, position, company, phone, email, desc, sex);
                    }else{
                        delegate.errorData((String) data);
                    }
                }
            });
        }else{
            modifyInfo(path, nickname, address, position, company, phone, email, desc, sex);
        }

    }
}
