package com.edu.common.core.excel.listener;

import com.edu.common.base.enums.ActionTypeEnum;
import com.edu.common.base.vo.ResultVo;

/**
 * 类描述: Excel导入监听器(与EasyExcel的AnalysisEventListener一同实现)
 */
public interface ExcelReadListener {

    /**
     * 每隔多少条存储一次数据库，然后清理缓存的数据
     */
    int BATCH_COUNT = 100;

    /**
     * 操作类型：导入
     */
    ActionTypeEnum actionType = ActionTypeEnum.IMPORT;

    /**
     * 返回导入结果(解析完成后调用)
     *
     * @return 导入结果
     */
    ResultVo importResult();
}
