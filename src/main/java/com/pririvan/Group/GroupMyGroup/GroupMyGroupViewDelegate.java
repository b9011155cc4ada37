package com.pririvan.Group.GroupMyGroup;

public interface GroupMyGroupViewDelegate {
	/**
	 * 刷新
	 */
	public void vRefresh(int page_num, int page_size);
	/**
	 * 加载更多
	 */
	public void vLoadmore(int page_num, int page_size);
	/**
	 * 获取群数量
	 */
	public void vGetGroupCount();
	/**
	 * 搜索第一页
	 *
	 * @param keyword
	 * @param page_num
	 * @param page_size
	 */
	public void vSearchFirst(String keyword, int page_num,int page_size);

	/**
	 * 搜索加载更多
	 *
	 * @param keyword
	 * @param page_num
	 * @param page_size
	 */
	public void vSearchMore(String keyword, int page_num,int page_size);



	/**
	 * Return button in the title bar.
	 */
	public void onClickReturn();
	/**
	 * 查看全部群跳转
	 */
	public void onClickJump();


}
