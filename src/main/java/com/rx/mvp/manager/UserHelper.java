/*
 * Stores User rows through the UserDao of the shared greenDAO session, matching rows by their
 * userId column, and tracks the logged-in user with the isLogin flag. GreenDaoManager.init must
 * have run before the first getInstance, because the constructor fetches the session at once.
 */
package com.rx.mvp.manager;

import com.rx.greendao.gen.UserDao;
import com.rx.mvp.bean.User;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

public class UserHelper extends BaseBeanHelper<User> {
    private static volatile UserHelper helper;
    private UserDao mUserDao;
    public static UserHelper getInstance(){
        if (helper==null){
            synchronized (UserHelper.class){
                if (helper==null){
                    return   helper=new UserHelper();
                }

            }
        }
        return  helper;
    }
    public UserHelper(){
        mUserDao=GreenDaoManager.getInstance().getDaoSession().getUserDao();


    }

    /**
     * Acts as insert-or-update: a row with the same userId is overwritten, otherwise a new row is
     * added.
     */
    @Override
    public void insert(User  user) {
       User user1=findByID(user.getUserId());
        if (user1==null){
            mUserDao.insert(user);
        }else {
            mUserDao.update(user);
        }
    }

    /**
     * Does nothing when no stored row has this userId.
     */
    @Override
    public void delete(User user) {
        User user1=findByID(user.getUserId());
        if (user1!=null){
            mUserDao.delete(user);
        }
    }

    @Override
    public void clear() {
        mUserDao.deleteAll();
    }

    /**
     * Only an already stored userId is updated; an unknown user is not inserted.
     */
    @Override
    public void update(User user) {
        User user1=findByID(user.getUserId());
        if (user1 != null) {
            mUserDao.update(user);
        }
    }

    @Override
    public User findByID(String USER_ID) {

        // limit(1) keeps unique() from failing when several rows share the id; with no match the
        // result is null.
        return  mUserDao.queryBuilder()
                .where(UserDao.Properties.UserId.eq(USER_ID))
                .limit(1)
                .unique();
    }

    @Override
    public User find(WhereCondition where) {
        return  mUserDao.queryBuilder()
                .where(where)
                .limit(1)
                .unique();
    }
    /**
     * Returns the first user whose isLogin flag is set, or null when there is none.
     */
    public User getOnLineUser(){
        return  mUserDao.queryBuilder()
                .where(UserDao.Properties.IsLogin.eq(true))
                .limit(1)
                .unique();
    }
    /**
     * Clears isLogin on each logged-in user and saves every changed row, so getOnLineUser then
     * finds nobody.
     */
    public void setLoginOut(){
        List<User> users=getAllUser();
        if (users.isEmpty()){
            return;
        }
        for (User user:users){
            if (user.getIsLogin()){
                user.setIsLogin(false);
                mUserDao.update(user);
            }
        }
    }

    public List<User> getAllUser(){
        List<User> users = mUserDao.queryBuilder().list();
        return  users==null? new ArrayList<>(0):users;
    }


    /**
     * 获取当前用户的用户id
     * @return
     */
    public String getUserId(){
        return getOnLineUser()==null?"":getOnLineUser().getUserId();
    }

    /**
     * 获取用户栖息地id
     * @return
     */
    public String getBiotopeId(){
        return getOnLineUser()==null?"":getOnLineUser().getBiotopeId();

    }
}
