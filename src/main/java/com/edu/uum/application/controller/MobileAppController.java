/*
 * Exposes mobile applications as POST endpoints under mobileApp, each delegating to
 * MobileAppService. List and getById return the service's value via ResultMapper.ok, while save,
 * update and delete return their outcome through the inherited handleResult. Save and update take
 * the record as one raw string rather than a bound DTO, so this layer does no field checking for
 * them.
 */
package com.edu.uum.application.controller;

import com.edu.common.base.vo.PageVo;
import com.edu.common.base.vo.ResultMapper;
import com.edu.common.base.vo.ResultVo;
import com.edu.common.core.support.BaseController;
import com.edu.uum.application.model.dto.MobileAppQueryDto;
import com.edu.uum.application.model.vo.MobileAppVo;
import com.edu.uum.application.service.MobileAppService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Api(value = "移动端应用", tags = "移动端应用")
@RequestMapping(value = "mobileApp", produces = "application/json")
public class MobileAppController extends BaseController {
    private static final Logger log = LoggerFactory.getLogger(MobileAppController.class);

    @Autowired
    private MobileAppService mobileAppService;

    /**
     * MobileAppQueryDto fields are filled from request parameters. Unset ones keep their defaults,
     * and the page comes back exactly as the service built it.
     */
    @ApiOperation(value = "条件查询")
    @PostMapping(value = "/list")
    public ResultVo<PageVo<MobileAppVo>> list(MobileAppQueryDto mobileAppQueryDto) {
        // 执行查询
        return ResultMapper.ok(mobileAppService.list(mobileAppQueryDto));
    }

    @ApiOperation(value = "新增")
    @PostMapping(value = "/save")
    public ResultVo<Boolean> save(String appJson) {
        return handleResult(mobileAppService.save(appJson));
    }

    /**
     * Update takes the same raw appJson form as save. Both paths rely on the service to parse the
     * string and decide which record it changes.
     */
    @ApiOperation(value = "修改")
    @PostMapping(value = "/update")
    public ResultVo<Boolean> update(String appJson) {
        return handleResult(mobileAppService.update(appJson));
    }

    /**
     * ids is required and is passed unchanged. Its separator and format are whatever
     * MobileAppService.delete expects.
     */
    @ApiOperation(value = "删除")
    @PostMapping(value = "/delete")
    public ResultVo<Boolean> delete(@RequestParam String ids) {
        return handleResult(mobileAppService.delete(ids));
    }

    /**
     * A missing or non-numeric id fails binding before the lookup runs.
     */
    @ApiOperation(value = "根据id查询")
    @PostMapping(value = "/getById")
    public ResultVo<MobileAppVo> getById(@RequestParam Long id) {
        return ResultMapper.ok(mobileAppService.getById(id));
    }
}
