/*
 * Builds a pooled BoneCP data source and an Ebean server from ConfigManager settings, as two
 * Spring beans. The server bean takes the pool as a parameter, so Spring creates the pool first.
 * Pool settings fall back to defaults when their keys are absent. The server is built only when
 * "ebean.db.enable" is true. One "ebean.default" key feeds both addPackage and the forced
 * "packages" property.
 */
package com.talvofen.db.ebean;

import com.avaje.ebean.EbeanServer;
import com.avaje.ebean.EbeanServerFactory;
import com.avaje.ebean.config.ClassLoadConfig;
import com.avaje.ebean.config.PropertyMap;
import com.avaje.ebean.config.ServerConfig;
import com.jolbox.bonecp.BoneCPDataSource;
import com.talvofen.core.config.ConfigManager;

import java.util.Properties;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.annotation.Order;

/**
 * 构建EbeanServer bean
 */
@Configuration
@Order(40)
public class EbeanDB {
    private static final Logger logger = LoggerFactory.getLogger(EbeanDB.class);

    /**
     * Entity package used when "ebean.default" is not configured.
     */
    public static final String DEFAULT_PACHKAGE = "com.talvofen.domain";

    @Bean("BoneCP")
    @ConditionalOnClass(BoneCPDataSource.class)
    public BoneCPDataSource boneCP(){
        BoneCPDataSource datasource = new BoneCPDataSource();

        datasource.setUsername(ConfigManager.getStr("ebean.db.username","wxpaybase"));
        datasource.setPassword(ConfigManager.getStr("ebean.db.password","CHANGE_ME"));
        datasource.setJdbcUrl(ConfigManager.getStr("ebean.db.databaseUrl","jdbc:mysql://172.17.20.231:3306/wxpay_newdb?characterEncoding=utf-8"));
        datasource.setDriverClass(ConfigManager.getStr("ebean.db.databaseDriver","com.mysql.jdbc.Driver"));

        // Pool size is partitions times the per-partition limits: with the defaults, 1 × 30 = 30
        // connections at most and 1 × 5 = 5 kept open.
        datasource.setPartitionCount(ConfigManager.getInt("ebean.db.partitionCount",1));//一般设置为1到3
        datasource.setMaxConnectionsPerPartition(ConfigManager.getInt("ebean.db.maxConnectionsPerPartition",30));
        datasource.setMinConnectionsPerPartition(ConfigManager.getInt("ebean.db.minConnectionsPerPartition",5));
        datasource.setAcquireIncrement(ConfigManager.getInt("ebean.db.acquireIncrement",1));//连接数达到最小时，一次增长连接数
        datasource.setAcquireRetryAttempts(ConfigManager.getInt("ebean.db.acquireRetryAttempts",10));//获取连接失败时的重试次数
        datasource.setAcquireRetryDelayInMs(ConfigManager.getLong("ebean.db.acquireRetryDelay",1000L));//连接建立失败，尝试连接时，等待的毫秒数
        datasource.setConnectionTimeoutInMs(ConfigManager.getLong("ebean.db.connectionTimeout",1000L));//等待从连接池获取连接的超时时间
        // Durations are read as milliseconds and passed with MILLISECONDS, so the defaults are 10
        // minutes of idle time and 1 hour of connection age.
        datasource.setIdleMaxAge(ConfigManager.getLong("ebean.db.idleMaxAge",600000L), TimeUnit.MILLISECONDS);//最大空闲时间，超时将断开连接
        datasource.setMaxConnectionAge(ConfigManager.getLong("ebean.db.maxConnectionAge",3600000L), TimeUnit.MILLISECONDS);//连接在连接池中的最大生存时间。断开任意超过时间的连接。
        datasource.setDisableJMX(ConfigManager.getBol("ebean.db.disableJMX", true));//是否禁止JMX管理
        datasource.setStatisticsEnabled(ConfigManager.getBol("ebean.db.statisticsEnabled", false));//是否进行统计

        // By default, idle connections are tested every 60000 ms (one minute) with the test
        // statement set on the next line.
        datasource.setIdleConnectionTestPeriod(ConfigManager.getLong("ebean.db.idleConnectionTestPeriod", 60000L), TimeUnit.MILLISECONDS);
        datasource.setConnectionTestStatement(ConfigManager.getStr("ebean.db.connectionTestStatement", "SELECT 1"));//连接测试语句
        datasource.setLogStatementsEnabled(ConfigManager.getBol("ebean.db.logStatements", true));
        // Fixed value that is not read from configuration.
        datasource.setStatementsCacheSize(10);//PreparedStatement最大缓存数
        return datasource;
    }

    @Bean
    @ConditionalOnClass(EbeanServer.class)
    public EbeanServer ebeanServerBean(BoneCPDataSource dataSource,ApplicationContext ctx){

        // This flag is read with no default; when it is false the method returns null and no Ebean
        // server is created.
        if(!ConfigManager.getBol("ebean.db.enable")){//如果未打开Ebean 则不继续
            logger.info("Ebean database is disabled!");
            return null;
        }
        ServerConfig config = new ServerConfig();
        config.setName("default");
        //设置操作用户，此处为默认用户，不可为空
        config.setCurrentUserProvider(() -> "ulo");
        config.setDataSource(dataSource);
        config.addPackage(ConfigManager.getStr("ebean.default", DEFAULT_PACHKAGE));
        // Uses the Spring context's class loader so that Ebean loads entity classes visible to the
        // application.
        config.setClassLoadConfig(new ClassLoadConfig(ctx.getClassLoader()));
        Properties p = PropertyMap.defaultProperties();
        p.put("packages", ConfigManager.getStr("ebean.default", DEFAULT_PACHKAGE));//强制扫描指定的包
        // Loads Ebean's default properties, with "packages" forced to the same package passed to
        // addPackage above.
        config.loadFromProperties(p);
        config.setDefaultServer(true);
        // Auto-commit stays off unless the key enables it.
        config.setAutoCommitMode(ConfigManager.getBol("ebean.db.autoCommitMode", false));


        // Creates the server from the finished config; setDefaultServer(true) above makes it
        // Ebean's default server.
        return EbeanServerFactory.create(config);
    }

}
