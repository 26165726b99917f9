package com.rx.mvp.manager;

import org.greenrobot.greendao.query.WhereCondition;

/**
 * @Detail DAO操作抽象类
 */
public abstract class BaseBeanHelper<T> {

    /**
     * 保存单个用户
     *
     * @param user
     */
    public abstract void insert(T user);

    /**
     * 删除单个用户
     *
     * @param user
     */
    public abstract void delete(T user);

    /**
     * 删除全部用户
     */
    public abstract void clear();


    /**
     * 更新单个用户
     *
     * @param user
     */
    public abstract void update(T user);

    /**
     * 通过用户id获取用户
     *
     * @param USER_ID
     * @return
     */
    public abstract T findByID(String USER_ID);

    /**
     * 根据查询条件查询用户
     *
     * @param where
     * @return
     */
    public abstract T find(WhereCondition where);
}
