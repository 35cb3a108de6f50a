/*
 * Serves data-dictionary entries through POST endpoints plus a GET template download. Every JSON
 * endpoint passes its parameter-bound DTO or id to DictDataService and routes the service's return
 * through the inherited handleResult. The import and the template share the DictDataImport row
 * class: download writes a template from it, and batchImport parses uploads against it through a
 * DictDataReadListener built per request.
 */
package com.edu.uum.system.controller;

import com.alibaba.excel.EasyExcel;
import com.edu.common.base.vo.BaseTree;
import com.edu.common.base.vo.PageVo;
import com.edu.common.base.vo.ResultVo;
import com.edu.common.core.support.BaseController;
import com.edu.common.util.excel.ExcelUtil;
import com.edu.common.util.message.ResultUtils;
import com.edu.uum.system.excel.listener.DictDataReadListener;
import com.edu.uum.system.model.dto.dict.DictDataDto;
import com.edu.uum.system.model.dto.dict.DictDataQueryDto;
import com.edu.uum.system.model.excel.dict.DictDataImport;
import com.edu.uum.system.model.vo.dict.DictDataVo;
import com.edu.uum.system.service.DictDataService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.v3.oas.annotations.media.Schema;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;
import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestPart;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * 字典管理 前端控制器
 */
@RestController
@Api(value = "码表值", tags = { "字典管理" })
@RequestMapping(value = "dictData",produces = "application/json")
public class DictDataController extends BaseController {

    private static final Logger log =  LoggerFactory.getLogger(DictDataController.class);

    @Autowired
    private DictDataService dictDataService;
    // Only handed to the import listener.
    @Autowired
    private ResultUtils resultUtils;

    /**
     * 根据条件分页列表字典数据
     *
     * @param dictDataQueryDto 查询条件
     * @return ResultVo
     */
    @ApiOperation("字典列表")
    @RequestMapping(value = "/list", method = RequestMethod.POST)
    public ResultVo<PageVo<DictDataVo>> list(DictDataQueryDto dictDataQueryDto) {
        // Filters bind from request parameters, and the service's page is returned through
        // handleResult unchanged.
        return handleResult(dictDataService.list(dictDataQueryDto));
    }

    /**
     * 获取字典数树
     *
     * @param dictDataQueryDto queryDto
     * @return ResultVo
     */
    @ApiOperation("字典树")
    @RequestMapping(value = "/dictTree", method = RequestMethod.POST)
    public ResultVo<List<BaseTree>> dictTree(DictDataQueryDto dictDataQueryDto) {
        // Returns a tree instead of a page, built by the service from the same query DTO type that
        // list uses.
        return handleResult(dictDataService.dictTree(dictDataQueryDto));
    }

    /**
     * 根据条件查询字典顶级列表
     *
     * @param dictDataQueryDto 查询条件
     * @return ResultVo
     */
    @ApiOperation("字典顶级列表")
    @RequestMapping(value = "/getRootList", method = RequestMethod.POST)
    public ResultVo<PageVo<DictDataVo>> getRootList(DictDataQueryDto dictDataQueryDto) {
        return handleResult(dictDataService.getRootList(dictDataQueryDto));
    }

    /**
     * 根据类型id获取字典数据
     *
     * @param dictDataQueryDto queryDto
     * @return result
     */
    @ApiOperation("根据类型id获取字典数据")
    @RequestMapping(value = "/getDataByParentId", method = RequestMethod.POST)
    public ResultVo<PageVo<DictDataVo>> getDataByParentId(DictDataQueryDto dictDataQueryDto) {
        // Uses the same DTO type as list, and which of its fields select the returned entries is
        // decided by the service.
        return handleResult(dictDataService.getDataByParentId(dictDataQueryDto));
    }

    /**
     * 保存字典
     *
     * @param dictDataDto 表单数据
     */
    @ApiOperation("字典新增")
    @PostMapping("/save")
    public ResultVo<Boolean> save(DictDataDto dictDataDto) {
        // There is no @Valid here, so the DTO reaches the service without bean validation, and any
        // checks must happen in the service; update behaves the same way.
        return handleResult(dictDataService.save(dictDataDto));
    }

    /**
     * 字典修改
     *
     * @param dictDataDto 表单数据
     */
    @ApiOperation("字典修改")
    @PostMapping("/update")
    public ResultVo<Boolean> update(DictDataDto dictDataDto){
        return handleResult(dictDataService.update(dictDataDto));
    }

    /**
     * 字典删除
     *
     * @param id 参数
     */
    @ApiOperation("删除")
    @PostMapping("/delete")
    public ResultVo<Boolean> delete(Long id){
        // id has no @RequestParam, so an omitted id reaches the service as null.
        return handleResult(dictDataService.delete(id));
    }

    /**
     * 字典详情
     *
     * @param id 参数
     */
    @ApiOperation("详情")
    @PostMapping("/getById")
    public ResultVo<DictDataVo>  getById(Long id){
        return handleResult( dictDataService.getById(id) );
    }

    /**
     * 码表值批量导入
     *
     * @param file excel文件
     * @return ResultVo
     */
    @ApiOperation(value = "导入",httpMethod = "POST")
    @RequestMapping(value = "/batchImport", method = RequestMethod.POST)
    public ResultVo batchImport(@io.swagger.v3.oas.annotations.parameters.RequestBody(
            content = @io.swagger.v3.oas.annotations.media.Content(
                    mediaType = MediaType.APPLICATION_OCTET_STREAM_VALUE,
                    schema = @Schema(type = "string", format = "binary")))
                                       @Valid @RequestPart("file") MultipartFile file) throws IOException {
        // A fresh listener per request keeps each upload's result separate, because the result is
        // read back from this instance after parsing.
        DictDataReadListener dictDataListener = new DictDataReadListener(dictDataService, resultUtils);
        // Reads the first sheet synchronously, turning each row into a DictDataImport for the
        // listener, so importResult below sees the finished import; a stream failure surfaces as
        // IOException.
        EasyExcel.read(file.getInputStream(), DictDataImport.class, dictDataListener).sheet().doRead();
        return dictDataListener.importResult();
    }

    /**
     * 码表值模版下载
     *
     * @param response 响应对象
     */
    @ApiOperation(value = "模板下载",httpMethod = "GET")
    @RequestMapping(value = "download", method = RequestMethod.GET,produces = MediaType.APPLICATION_OCTET_STREAM_VALUE)
    public void download(HttpServletResponse response) {
        String fileName = "字典模板";
        // The template is generated here rather than in the service, with null passed in place of
        // data and DictDataImport as the layout class. Because batchImport reads into that same
        // class, changing it changes both the template and the accepted upload.
        ExcelUtil.writeExcel(response, null, fileName,  "", DictDataImport.class);
    }

    /**
     * 枚举字典数据
     *
     * @return ResultVo
     */
    @ApiOperation("缓存字典数据")
    @PostMapping("/cacheDictByEnum")
    public ResultVo<Map<String, List<DictDataVo>>> cacheDictByEnum(DictDataDto dictDataDto) {
        // The bound DTO is not forwarded; the service builds the string-keyed map of entry lists
        // on its own.
        return handleResult(dictDataService.cacheDictByEnum());
    }

}
