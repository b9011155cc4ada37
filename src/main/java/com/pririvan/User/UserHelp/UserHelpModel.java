/*
 * Model for the help screen; it holds only a delegate and no data.
 */
package com.pririvan.User.UserHelp;

import com.pririvan.base.ModelBase;

public class UserHelpModel extends ModelBase{
	
	public UserHelpModelDelegate delegate_rc;

}
