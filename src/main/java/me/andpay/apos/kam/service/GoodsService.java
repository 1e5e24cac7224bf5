/*
 * Contract for goods and their Invertory records, each with create, query, update and delete
 * operations taking request objects or a String id. Mutations return an OperateResult, while
 * queries return lists; a single Invertory can be fetched by id, or listed by goods id or by
 * journal id.
 */
package me.andpay.apos.kam.service;

import java.util.List;

import me.andpay.apos.dao.model.GoodsInvertory;
import me.andpay.apos.dao.model.Invertory;

public interface GoodsService {

  public OperateResult createGoods(CreateGoodsRequest request);

  public List<GoodsInvertory> queryGoodsInvertorys(QueryGoodsRequest request);

  public OperateResult updateGoods(UpdateGoodsRequest request);

  public OperateResult deleteGoods(String goodsId);

  public OperateResult createInvertory(CreateInvertoryRequest request);

  public List<Invertory> queryInvertorys(String goodsId);
  
  public List<Invertory> queryInvertorysWithJournalId(String journalId);

  public OperateResult updateInvertory(UpdateInvertoryRequest request);

  public OperateResult deleteInvertory(String invertoryId);

  public Invertory queryInvertory(String invertoryId);
}
