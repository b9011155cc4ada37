package com.pririvan.Query.QueryTaxDetail;

/**
 * 相关Model请参考 {@link QueryTaxDetailModel}及其{@link QueryTaxDetailModelDelegate}
 * 相关View请参考 {@link QueryTaxDetailView}及其{@link QueryTaxDetailViewDelegate}
 */
public interface QueryTaxDetailViewDelegate {

}
