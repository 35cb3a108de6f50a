/*
 * Exposes web applications as POST endpoints under webApp, each delegating to WebAppService.
 * Records are created and changed from a raw JSON string rather than a bound DTO, so validation
 * lives in the service. List and getById return the service's value via ResultMapper.ok. Save,
 * update, delete and the batch secret refresh report a boolean through the inherited handleResult.
 */
package com.edu.uum.application.controller;

import com.edu.common.base.vo.PageVo;
import com.edu.common.base.vo.ResultMapper;
import com.edu.common.base.vo.ResultVo;
import com.edu.common.core.support.BaseController;
import com.edu.uum.application.model.dto.WebAppQueryDto;
import com.edu.uum.application.model.vo.WebAppVo;
import com.edu.uum.application.service.WebAppService;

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
@Api(value = "网站应用信息", tags = "网站应用信息")
@RequestMapping(value = "webApp", produces = "application/json")
public class WebAppController extends BaseController {
    private static final Logger log = LoggerFactory.getLogger(WebAppController.class);

    @Autowired
    private WebAppService webAppService;

    /**
     * WebAppQueryDto is bound from request parameters by name. The page is passed through without
     * filtering here.
     */
    @ApiOperation(value = "条件查询")
    @PostMapping(value = "/list")
    public ResultVo<PageVo<WebAppVo>> list(WebAppQueryDto webAppQueryDto) {
        // 执行查询
        return ResultMapper.ok(webAppService.list(webAppQueryDto));
    }

    /**
     * appJson is an optional plain parameter with no validation at this layer. A request without
     * it reaches WebAppService.save with null, and malformed JSON is the service's to reject.
     */
    @ApiOperation(value = "新增")
    @PostMapping(value = "/save")
    public ResultVo<Boolean> save(String appJson) {
        return handleResult(webAppService.save(appJson));
    }

    /**
     * Update accepts the same raw string as save, so both share one parsing path in the service.
     */
    @ApiOperation(value = "修改")
    @PostMapping(value = "/update")
    public ResultVo<Boolean> update(String appJson) {
        return handleResult(webAppService.update(appJson));
    }

    /**
     * The required ids string reaches the service unchanged, and a request without it is rejected
     * during binding.
     */
    @ApiOperation(value = "删除")
    @PostMapping(value = "/delete")
    public ResultVo<Boolean> delete(@RequestParam String ids) {
        return handleResult(webAppService.delete(ids));
    }

    /**
     * id must be present and must parse as a Long before WebAppService.getById is called.
     */
    @ApiOperation(value = "根据id查询")
    @PostMapping(value = "/getById")
    public ResultVo<WebAppVo> getById(@RequestParam Long id) {
        return ResultMapper.ok(webAppService.getById(id));
    }

    /**
     * Takes the same ids string as delete and passes it unchanged to updateSecret. Only a Boolean
     * comes back through handleResult, so the response never carries the new secret values.
     */
    @ApiOperation(value = "批量更新秘钥")
    @PostMapping(value = "/updateSecret")
    public ResultVo<Boolean> updateSecret(@RequestParam String ids) {
        return handleResult(webAppService.updateSecret(ids));
    }
}
