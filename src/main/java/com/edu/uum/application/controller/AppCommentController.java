/*
 * Exposes application comments as POST endpoints under appComment, each delegating to
 * AppCommentService. Save and update bind the same AppCommentDto from request parameters and
 * validate it with @Valid, then return the service's outcome through the inherited handleResult.
 * List and getById pass the service's value straight to ResultMapper.ok. No state is held here
 * beyond the injected service, so endpoints can be called in any order.
 */
package com.edu.uum.application.controller;

import com.edu.common.base.vo.PageVo;
import com.edu.common.base.vo.ResultMapper;
import com.edu.common.base.vo.ResultVo;
import com.edu.common.core.support.BaseController;
import com.edu.uum.application.model.dto.AppCommentDto;
import com.edu.uum.application.model.dto.AppCommentQueryDto;
import com.edu.uum.application.model.vo.AppCommentVo;
import com.edu.uum.application.service.AppCommentService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Api(value = "应用评论", tags = "应用评论")
@RequestMapping(value = "appComment", produces = "application/json")
public class AppCommentController extends BaseController {
    private static final Logger log = LoggerFactory.getLogger(AppCommentController.class);

    @Autowired
    private AppCommentService appCommentService;

    /**
     * Filters come from request parameters mapped onto AppCommentQueryDto fields. Unset fields
     * stay at their defaults, and the service decides how to treat them.
     */
    @ApiOperation(value = "条件查询")
    @PostMapping(value = "/list")
    public ResultVo<PageVo<AppCommentVo>> list(AppCommentQueryDto appCommentQueryDto) {
        // 执行查询
        return ResultMapper.ok(appCommentService.list(appCommentQueryDto));
    }

    /**
     * Bean validation runs on the bound DTO before this body. A constraint failure stops the
     * request, so the service only ever receives a DTO that passed.
     */
    @ApiOperation(value = "新增")
    @PostMapping(value = "/save")
    public ResultVo<Boolean> save(@Valid AppCommentDto appCommentDto) {
        return handleResult(appCommentService.save(appCommentDto));
    }

    /**
     * Update reuses AppCommentDto and its validation rules from save. A constraint that matters
     * only for new comments therefore also applies here, and only the choice of endpoint tells the
     * service whether to insert or change.
     */
    @ApiOperation(value = "修改")
    @PostMapping(value = "/update")
    public ResultVo<Boolean> update(@Valid AppCommentDto appCommentDto) {
        return handleResult(appCommentService.update(appCommentDto));
    }

    /**
     * The required ids string reaches the service unchanged. Its format is defined by
     * AppCommentService.delete, not by this controller.
     */
    @ApiOperation(value = "删除")
    @PostMapping(value = "/delete")
    public ResultVo<Boolean> delete(@RequestParam String ids) {
        return handleResult(appCommentService.delete(ids));
    }

    /**
     * A missing or non-numeric id is rejected during binding. The looked-up value, whatever the
     * service returns, is wrapped by ResultMapper.ok without inspection.
     */
    @ApiOperation(value = "根据id查询")
    @PostMapping(value = "/getById")
    public ResultVo<AppCommentVo> getById(@RequestParam Long id) {
        return ResultMapper.ok(appCommentService.getById(id));
    }
}
