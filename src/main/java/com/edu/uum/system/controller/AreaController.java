/*
 * Exposes administrative-area operations as POST endpoints. Most of them hand a request-bound DTO
 * or id straight to AreaService and wrap the outcome in a ResultVo. Reads are wrapped with
 * ResultMapper.ok, while save, update and delete go through the inherited handleResult. The Excel
 * import builds a listener around the service and ResultUtils, streams the uploaded sheet into it,
 * and then asks that listener for the collected result.
 */
package com.edu.uum.system.controller;

import com.alibaba.excel.EasyExcel;
import com.edu.common.base.vo.BaseTree;
import com.edu.common.base.vo.PageVo;
import com.edu.common.base.vo.ResultMapper;
import com.edu.common.base.vo.ResultVo;
import com.edu.common.core.support.BaseController;
import com.edu.common.util.message.ResultUtils;
import com.edu.uum.system.excel.listener.AreaReadListener;
import com.edu.uum.system.model.dto.region.AreaDto;
import com.edu.uum.system.model.dto.region.AreaQueryDto;
import com.edu.uum.system.model.entity.region.AreaInfo;
import com.edu.uum.system.model.excel.region.AreaImport;
import com.edu.uum.system.model.vo.region.AreaVo;
import com.edu.uum.system.service.AreaService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.v3.oas.annotations.media.Schema;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;
import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RequestPart;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * <p>
 * 行政区域 前端控制器
 * </p>
 */
@RestController
@Api(value = "区域信息", tags = {"区域信息"})
@RequestMapping(value = "areaInfo", produces = "application/json")
public class AreaController extends BaseController {
    
    private static final Logger log =  LoggerFactory.getLogger(AreaController.class);

    // Backs every endpoint here except getAreaRank, and the import listener also receives it.
    @Resource
    private AreaService areaService;
    // Only used here to construct the import listener.
    @Resource
    private ResultUtils resultUtils;

    @ApiOperation("区域树")
    @PostMapping("/tree")
    private ResultVo<List<BaseTree>> tree(AreaQueryDto queryDto){
        // The query DTO is bound from request parameters rather than a JSON body, and the
        // service's tree is wrapped as a success without being inspected.
        return ResultMapper.ok(areaService.tree(queryDto));
    }

    @ApiOperation("根据条件查询区域")
    @PostMapping("/list")
    public ResultVo<PageVo<AreaVo>> list(AreaQueryDto queryDto) {
        return ResultMapper.ok(areaService.list(queryDto));
    }

    @ApiOperation("查询区域顶级列表")
    @PostMapping("/getRootList")
    public ResultVo<PageVo<AreaVo>> getRootList(AreaQueryDto queryDto) {
        return ResultMapper.ok(areaService.getRootList(queryDto));
    }

    @ApiOperation("新增区域")
    @PostMapping("/save")
    public ResultVo<Boolean> save(@Valid AreaDto areaDto) {
        return handleResult(areaService.save(areaDto));
    }

    @ApiOperation("修改区域")
    @PostMapping("/update")
    public ResultVo<Boolean> update(@Valid AreaDto areaDto){
        return handleResult(areaService.update(areaDto));
    }

    @ApiOperation("删除区域")
    @PostMapping("/delete")
    public ResultVo<Boolean> delete(@RequestParam Long id){
        return handleResult(areaService.delete(id));
    }

    @ApiOperation("根据id查询区域")
    @PostMapping("/getById")
    public ResultVo<AreaVo> getById(Long id){
        // Unlike in delete, id here is optional and arrives as null when omitted, and that null
        // goes to the service unchanged.
        return ResultMapper.ok(areaService.getById(id));
    }

    @ApiOperation("根据id获取到所有上级")
    @PostMapping("/getParents")
    public ResultVo<List<AreaVo>> getParents(Long id){
        return ResultMapper.ok(areaService.getParentsById(id));
    }

    @ApiOperation("根据id获取到所有相关行政区（上级和本身）")
    @PostMapping("/getAreas")
    public ResultVo<List<AreaVo>> getAreas(Long id){
        return ResultMapper.ok(areaService.getAreasById(id));
    }

    @ApiOperation("获取区域级别")
    @PostMapping("/getAreaRank")
    public ResultVo<Map<Integer, String>> getAreaRank(){
        // Served straight from the static rank map on AreaInfo, so no service or database call is
        // made.
        return ResultMapper.ok(AreaInfo.areaMap);
    }
    /**
         * 区域信息模板下载
         *
         * @param response 响应对象
         */
   @ApiOperation(value = "模板下载",httpMethod = "POST")
   @RequestMapping(value = "download", method = RequestMethod.POST, produces = MediaType.APPLICATION_OCTET_STREAM_VALUE)
   public void download(HttpServletResponse response) {
       // The service writes the template into the response itself, and the method returns void, so
       // Spring adds no JSON body.
       areaService.download(response);
   }

   /**
         * 区域信息批量导入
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
       // A new listener per request keeps one upload's outcome apart from another's, because the
       // result is read back from this instance after parsing.
       AreaReadListener areaReadListener = new AreaReadListener(areaService, resultUtils);
       // sheet() with no argument selects the first sheet, and doRead parses synchronously,
       // handing each row as an AreaImport to the listener, so the listener has seen every row
       // before importResult is called. A failure to open the upload stream propagates as
       // IOException.
       EasyExcel.read(file.getInputStream(), AreaImport.class, areaReadListener).sheet().doRead();
       return areaReadListener.importResult();
   }
    
}
