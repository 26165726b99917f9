/*
 * Builds a fresh Qiniu UploadManager with a fixed configuration on every getDefault call; nothing
 * is cached, so callers that want one shared manager must keep it themselves.
 */
package com.rx.mvp.utils;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.common.ServiceAddress;
import com.qiniu.android.common.Zone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;

/**
 * @Detail :提供 {@link UploadManager}
 *          需使用配置 {@link Configuration}
 */
public class QiNiuUtils {

    /** 更改配置文件 */
    private Configuration config;

    /** 管理 */
    private UploadManager uploadManager;

    /** 用户前缀 */
    public static final String PREFIX_USER = "user_";
    public static final String PROPERTY_PATROL = "property_patrol_";

    /**
     * The config has to exist before the UploadManager is created, since it is the manager's only
     * argument.
     */
    private QiNiuUtils(){

        /** 初始化默认配置 */
        initDefaultConfig();

        /** 初始化上传管理 */
        uploadManager = new UploadManager(config);
    }

    /**
     * 获取默认的 {@link UploadManager}
     * @return
     */
    public static UploadManager getDefault(){
        return new QiNiuUtils().uploadManager;
    }

    /**
     * 初始化默认配置
     */
    private void initDefaultConfig(){
        // Read from the JVM system properties; when unset the SDK's preset zone0 is used,
        // otherwise the one host serves as both primary and backup address.
        String uploadHost = System.getProperty("qiniu.host");
        config = new Configuration.Builder()
                .chunkSize(256 * 1024)          // 分块上传时，每块的大小
                .putThreshhold(512 * 1024)      // 启用分块上传阀值
                .connectTimeout(10)             // 链接超时（秒）
                .responseTimeout(60)            // 服务器响应超时（秒）
                // 设置区域，指定不同区域的上传域名、备用域名、备用IP; the setting "qiniu.host" names another upload host
                .zone(uploadHost == null ? Zone.zone0 : new FixedZone(new ServiceAddress(uploadHost), new ServiceAddress(uploadHost)))
                .build();
    }
}
