/*
 * Static helpers over the LitePal ORM for the UserDB table: save one record or a list, and look
 * rows up by primary key or take the first row.
 */
package com.zennetra.jiangaihunlian.view.db;

import com.zennetra.jiangaihunlian.view.bean.UserDB;

import java.util.List;

import org.litepal.crud.DataSupport;
import org.litepal.tablemanager.Connector;

/**
 * 数据库操作类
 *     Connector.getDatabase(); 更新数据表结构
 */
public class dbutils {

    public static  void updataSL()
    {
        Connector.getDatabase();
    }
    /**
     * Delegates to the record's own save(); the boolean result is not passed back.
     */
    public static void save(UserDB userDB){

    userDB.save();
    }
    public static void saveAll(List<UserDB> userDBList){

        DataSupport.saveAll(userDBList);
    }
    public static void updata(){
    }
    public static void delete(){
    }
    public static void find(){
        // 根据主键id查询记录
        UserDB userDB = DataSupport.find(UserDB.class, 1);
        // 查询表类的第一条记录
        DataSupport.findFirst(UserDB.class);
    }
}
