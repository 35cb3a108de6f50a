/*
 * Builds user-facing messages. getMsg resolves message codes through Spring's MessageSource for
 * the current locale, getErrMsg formats one item's failure line, and getResult fills a
 * HandleResultVo with counts, errors and a summary sentence.
 */
package com.edu.common.util.message;

import com.edu.common.base.enums.ActionTypeEnum;
import com.edu.common.base.vo.HandleResultVo;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.context.MessageSource;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.stereotype.Component;

/**
 * 处理结果、提示信息工具类
 */
@Component
public class ResultUtils {

    @Resource
    private MessageSource messageSource;

    /**
     * 获取提示信息：按消息编码取消息资源，没有时原样返回编码
     *
     * @param code 消息编码或提示文字
     * @param args 参数
     * @return 提示信息
     */
    public String getMsg(String code, Object... args) {
        // The code itself is passed as the default message, so an unknown code comes back
        // unchanged instead of throwing NoSuchMessageException.
        return messageSource.getMessage(code, args, code, LocaleContextHolder.getLocale());
    }

    /**
     * 单条数据的错误信息，如：第3条删除失败：xxx
     *
     * @param actionType 操作类型
     * @param index      序号(从1开始)
     * @param msg        错误原因
     * @return 错误信息
     */
    public String getErrMsg(ActionTypeEnum actionType, Integer index, String msg) {
        return "第" + index + "条" + actionType.getName() + "失败：" + msg;
    }

    /**
     * 填充批量处理结果(成功数、失败数、错误列表、结果说明)，返回同一对象
     *
     * @param actionType     操作类型
     * @param handleResultVo 处理结果(总数由调用方设置)
     * @param successCount   成功数
     * @param errorList      错误信息
     * @return 处理结果
     */
    public HandleResultVo getResult(ActionTypeEnum actionType, HandleResultVo handleResultVo, Integer successCount,
                                    List<String> errorList) {
        // A total that the caller never set is taken as 0.
        Integer totalCount = handleResultVo.getTotalCount() == null ? 0 : handleResultVo.getTotalCount();
        handleResultVo.setSuccessCount(successCount);
        // The fail count is total minus successes, floored at 0: a total of 10 with 7 successes
        // gives 3, and a total of 0 with 5 successes gives 0.
        handleResultVo.setFailCount(Math.max(totalCount - successCount, 0));
        handleResultVo.setErrorList(errorList);
        // The summary reads the fail count stored just above; for an action named 删除 it reads
        // 共10条，删除成功7条，失败3条.
        StringBuilder result = new StringBuilder()
                .append("共").append(totalCount).append("条，")
                .append(actionType.getName()).append("成功").append(successCount).append("条，")
                .append("失败").append(handleResultVo.getFailCount()).append("条");
        if (errorList != null && !errorList.isEmpty()) {
            // Errors follow a colon, joined by a full-width semicolon; a null or empty list adds
            // nothing.
            result.append("：").append(String.join("；", errorList));
        }
        handleResultVo.setResult(result.toString());
        return handleResultVo;
    }
}
