/*
 * Stand-in for the maker's common library (cn.net.brivedex.common), which can't be had:
 * only the members that the plugins call, written from their callers.
 */
package cn.net.brivedex.common.send;

import cn.net.brivedex.common.http.jdk.HttpJdkUtil;
import cn.net.brivedex.common.http.jdk.pojo.ResData;
import cn.net.brivedex.common.result.HttpResult;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 发送 BaseReq，把响应解析到 BaseRes：
 * 文本响应先 parseCodeMsg，再按 bodyType 交给 parseObj 或 parseStr；
 * 其他响应（图片、视频等）保存为文件，以文件路径调用 parseCodeMsg，再交给 parseStr（str）或 parseFile。
 */
public class HttpJdkSender {
    private static final Logger logger = LoggerFactory.getLogger(HttpJdkSender.class);

    public static <Req extends BaseReq, Res extends BaseRes> Res get(String msgPre, String url, Req req, Res res) {
        return send(msgPre, HttpJdkUtil.get(url), res);
    }

    public static <Req extends BaseReq, Res extends BaseRes> Res post(String msgPre, String url, Req req, Res res) {
        return send(msgPre, HttpJdkUtil.post(url).body(req.getBody()), res);
    }

    private static <Res extends BaseRes> Res send(String msgPre, HttpJdkUtil request, Res res) {
        HttpResult<ResData> result = request.send(true);
        if (result.getData() == null) {
            logger.error("{}请求失败：{}", msgPre, result.getMsg());
            res.failed(result.getMsg());
            return res;
        }
        ResData data = result.getData();
        res.answered(data.getHeaders());
        String contentType = String.valueOf(res.getHeaderField("Content-Type"));
        if (contentType.contains("text") || contentType.contains("json") || contentType.contains("xml")) {
            data.getFile().delete();
            logger.debug("{}响应：{}", msgPre, data.getBody());
            res.parseCodeMsg(data.getBody());
            if (res.bodyType == BodyType.str) {
                res.parseStr(data.getBody());
            } else {
                res.parseObj(data.getBody());
            }
        } else {
            String path = data.getFile().getPath();
            logger.debug("{}响应文件：{}，{}", msgPre, contentType, path);
            res.parseCodeMsg(path);
            if (res.bodyType == BodyType.str) {
                res.parseStr(path);
            } else {
                res.parseFile(path);
            }
        }
        return res;
    }
}
