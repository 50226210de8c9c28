/*
 * Carries a group id, a name and a java.io.File image; the constructor sets all three and passes
 * true to BaseRequest.
 */
package com.lorrevel.weijiaxing.net.model.request;

import com.lorrevel.weijiaxing.net.base.BaseRequest;

import java.io.File;

public class GroupCreateRequest extends BaseRequest{

    /**
     * groupid :
     * group_name : 11
     */

    public String groupid;
    public String group_name;
    /**
     * Holds only the File reference; nothing here reads or checks the file.
     */
    public File group_image;

    public GroupCreateRequest(String groupid, String group_name, File group_image) {
        super(true);
        this.groupid = groupid;
        this.group_name = group_name;
        this.group_image = group_image;
    }
}
