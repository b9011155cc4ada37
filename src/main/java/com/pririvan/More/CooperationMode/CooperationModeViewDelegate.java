/*
 * Declares the callbacks through which an implementing class receives the fields of an import or
 * export cooperation form. Each form has two callbacks, one taking only the field values and one
 * taking the same values plus existing order identifiers.
 */
package com.pririvan.More.CooperationMode;

public interface CooperationModeViewDelegate {
	/**
	 * Every value is a String except load_way and coopration_way, which are ints.
	 */
	public void vImportSubmit(String company, String tel, String mobile, String email, String deal_way, String transport_way,
			String seaport, int load_way, String service_way, String extend, int coopration_way, String goods);
	/**
	 * Takes the same fields as vImportSubmit, preceded by two long identifiers, order_id and
	 * order_subid.
	 */
	public void vRebuildImportSubmit(long order_id, long order_subid, String company, String tel, String mobile, String email,
			String deal_way, String transport_way, String seaport, int load_way, String service_way, String extend,
			int coopration_way, String goods);
	/**
	 * The flags is_invo, coopration and is_payout are ints; every other value is a String.
	 */
	public void vExportSubmit(String name, String phone, String email, String address, String goods_name, String goods_spec,
			String goods_sn, String goods_draw, String goods_compent, String goods_pack, String goods_brand, String goods_use,
			String goods_price, String rule, String seaport, String transport_way, String export_total, int is_invo, String invo,
			String service_way, String extend, int coopration, int is_payout, String goods_total);
	/**
	 * Matches vExportSubmit with order_id first, but has no is_payout parameter.
	 */
	public void vRebuildExportSubmit(long order_id, String name, String phone, String email, String address, String goods_name,
			String goods_spec, String goods_sn, String goods_draw, String goods_compent, String goods_pack, String goods_brand,
			String goods_use, String goods_price, String rule, String seaport, String transport_way, String export_total,
			int is_invo, String invo, String service_way, String extend, int coopration, String goods_total);
}
