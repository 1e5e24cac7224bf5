package me.andpay.ma.sqlite.core;

import java.util.List;

/**
 * SQLite数据基本操作类 泛型参数：
 * 
 * T 当前DAO需要做CRUD的实体 Q 查询时的查询条件实体 K 操作时的实体的PK类型
 * 
 */
public interface SqLiteDao<T, Q, K> {

   /**
    * 根据id获得实体
    * 
    * @param primaryKey
    * @return
    */
   T get(K primaryKey);

   /**
    * 查询数据
    * 
    * @param q
    *           查询条件
    * @param startRow
    *           数据集中起始数据游标 当第一次查询时输入0
    * @param pageSize
    *           分页大小
    * @return startRow+/-pageSize 之间的数据
    */
   List<T> query(Q q, long startRow, long pageSize);

   /**
    * 插入实体到SqLite中
    * 
    * @param t
    *           插入的实体
    * @return -1 表示插入失败
    */
   long insert(T t);

   /**
    * 更新SqLite中实体
    * 
    * @param t
    *           更新的实体，需要根据PK判断实体的唯一性
    * @return SqLite表中受到影响的行数
    */
   int update(T t);

   /**
    * 删除实体
    * 
    * @param primaryKey
    * @return SqLite表中受到影响的行数，如果大于等于1即为删除成功
    */
   long delete(K primaryKey);
}
