/*
 * Single save callback from the profile edit view, carrying every edited field together with the
 * current head icon and sex.
 */
package com.pririvan.delegate.view;

/**
 * Profile edit save; localPath is a newly picked head image, or null to keep headicon.
 */
public interface UserDataEditDelegate {

    void vSaveClick(String localPath, String headicon, String nickname, String address, String position,
                    String company, String phone, String email, String desc, int sex);
}
