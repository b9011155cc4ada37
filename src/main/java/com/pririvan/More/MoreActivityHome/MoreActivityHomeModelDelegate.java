/*
 * Callbacks for the home model. The two-argument pair serves comment pages tagged with a type; the
 * single-argument pair serves the latest-activity request.
 */
package com.pririvan.More.MoreActivityHome;

import com.pririvan.model.Comment;
import com.pririvan.model.MActivity;

import java.util.List;

public interface MoreActivityHomeModelDelegate{

	public void mSuccess(List<Comment> commentList , int type);
	public void mSuccess(MActivity moreActivity);

	public void mError(String msg , int type);
	public void mError(String msg);
}
