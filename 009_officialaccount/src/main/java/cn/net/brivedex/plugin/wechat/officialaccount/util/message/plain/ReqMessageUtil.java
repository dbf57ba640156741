/*
 * Turns XML posted by the official account server into flat string maps, nested JSON objects or
 * lists of values, using a dom4j SAXReader with DOCTYPE declarations disabled. The request entry
 * point reads the body as a UTF-8 string and hands it to the string-to-map parser, while
 * parseXml_1 parses the stream directly. The parsers catch parse exceptions, log them at debug
 * level and return what they collected, so malformed XML gives an empty result rather than an
 * error.
 */
package cn.net.brivedex.plugin.wechat.officialaccount.util.message.plain;

import cn.net.brivedex.common.charset.CharsetUtil;
import cn.net.brivedex.common.http.jdk.util.ResUtil;
import cn.net.brivedex.common.util.StringUtil;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 接收普通消息的工具类
 */
public class ReqMessageUtil {
    /**
     * Static logger shared by every method; all messages go out at debug level, so parse failures
     * stay invisible unless debug logging is enabled.
     */
    private static Logger logger = LoggerFactory.getLogger(ReqMessageUtil.class);

    /**
     * 解析接收到的 xml 类型数据
     *
     * @param request { HttpServletRequest }
     */
    public static Map<String, String> parseXml2Map(HttpServletRequest request) throws Exception {
        // Delegates to parseXml_2, the buffered path, rather than the streaming parseXml_1.
        return parseXml_2(request);
    }

    /**
     * 解析接收到的 xml 类型数据
     *
     * @param request { HttpServletRequest }
     */
    public static Map<String, String> parseXml_2(HttpServletRequest request) throws Exception {
        // Reads the whole body into memory as UTF-8 text; the servlet input stream can be consumed
        // only once, so the body is not available to other readers afterwards.
        String requestXml = ResUtil.getResAsString(request.getInputStream(), CharsetUtil.UTF8_NAME);
        logger.debug("接收到腾讯公众号服务器的请求，从 request 解析 xml 开始： {}", requestXml);
        // Resolves to the String overload below, which handles blank input and parse errors.
        return parseXml2Map(requestXml);
    }


    /**
     * 解析接收到的 xml 类型数据
     *
     * @param request { HttpServletRequest }
     */
    public static Map<String, String> parseXml_1(HttpServletRequest request) throws Exception {
        logger.debug("接收到腾讯公众号服务器的请求，从 request 解析 xml 开始");
        // Streams the body straight into the parser without buffering it; a parse failure leaves
        // the map empty instead of throwing, but close in the finally block can still throw.
        Map<String, String> map = new HashMap<>();
        //从 request 中取得请求数据的数据字节流
        InputStream inputStream = null;
        try {
            inputStream = request.getInputStream();
            SAXReader reader = new SAXReader();
            // 禁止 DOCTYPE，防止外部实体注入
            reader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            Document document = reader.read(inputStream);
            Element root = document.getRootElement();
            // Only the root's direct children are read; the root's own name and attributes are
            // dropped.
            List<Element> elementList = root.elements();
            for (Element e : elementList) {
                // A text-only child stores its text, e.g. <MsgType>text</MsgType> gives MsgType ->
                // text; a child with nested elements is stored as serialized XML, tag included. A
                // repeated name overwrites the earlier entry.
                if (e.isTextOnly()) {
                    map.put(e.getName(), e.getText());
                } else {
                    map.put(e.getName(), e.asXML());
                }
            }
        } catch (Exception e) {
            logger.debug("接收到腾讯公众号服务器的请求，从 request 解析 xml 异常：", e);
        } finally {
            // Closing here releases the request stream even when parsing failed.
            if (inputStream != null) {
                inputStream.close();
            }
        }
        logger.debug("接收到腾讯公众号服务器的请求，从 request 解析 xml 结果：{}", JSON.toJSONString(map));
        return map;
    }

    /**
     * xml 类型数据转换为 json 对象返回
     *
     * @param xml {String 字符串}
     */
    public static JSONObject parseXml2Json(String xml) {
        logger.debug("解析 xml字符串为 json，处理开始： {}", xml);
        JSONObject object = new JSONObject();
        try {
            // Blank input returns the empty object at once, skipping the parse and the result log.
            if (StringUtil.isBlank(xml)) {
                return object;
            }

            SAXReader reader = new SAXReader();
            // 禁止 DOCTYPE，防止外部实体注入
            reader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            Document document = reader.read(new ByteArrayInputStream(xml.getBytes("utf-8")));
            Element root = document.getRootElement();
            List<Element> elementList = root.elements();
            // 遍历xml元素节点
            elementToJson(object, elementList);
        } catch (Exception e) {
            // A malformed string leaves the object empty, because reading finishes before any
            // field is added.
            logger.debug("解析 xml字符串为 json，处理异常：", e);
        }

        logger.debug("解析 xml字符串为 json，处理结果：{}", object.toJSONString());

        return object;

    }

    /**
     * 遍历xml元素节点，并转换为 json 对象
     *
     * @param object   {json 对象}
     * @param elements {xml 节点}
     */
    private static void elementToJson(JSONObject object, List<Element> elements) {
        // Recurses with no depth limit: text-only elements become string values and other elements
        // become nested objects, e.g. <A><B>1</B></A> gives {"A":{"B":"1"}}. Attributes and text
        // mixed among child elements are dropped, and a repeated name keeps the last value.
        for (Element element : elements) {
            if (element.isTextOnly()) {
                object.put(element.getName(), element.getText());
            } else {
                JSONObject objectTmp = new JSONObject();
                elementToJson(objectTmp, element.elements());
                object.put(element.getName(), objectTmp);
            }
        }
    }


    /**
     * xml 类型数据转换为 map 对象返回
     *
     * @param xml {String 字符串}
     */
    public static Map<String, String> parseXml2Map(String xml) {
        logger.debug("解析 xml字符串为 map，处理开始： {}", xml);
        Map<String, String> map = new HashMap<>();
        try {
            // Blank input returns an empty map before any parsing or result log.
            if (StringUtil.isBlank(xml)) {
                return map;
            }

            SAXReader reader = new SAXReader();
            // 禁止 DOCTYPE，防止外部实体注入
            reader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            Document document = reader.read(new ByteArrayInputStream(xml.getBytes(CharsetUtil.UTF8_NAME)));
            Element root = document.getRootElement();
            List<Element> elementList = root.elements();
            // Same flattening as parseXml_1: text for text-only children, serialized XML for the
            // others, with later duplicates overwriting earlier ones.
            for (Element e : elementList) {
                if (e.isTextOnly()) {
                    map.put(e.getName(), e.getText());
                } else {
                    map.put(e.getName(), e.asXML());
                }
            }
        } catch (Exception e) {
            logger.debug("解析 xml字符串为 map，处理异常：", e);
        }

        logger.debug("解析 xml字符串为 map，处理结果：{}", JSON.toJSONString(map));

        return map;

    }

    /**
     * xml 类型数据转换为 list 对象返回
     *
     * @param xml {String 字符串}
     */
    public static List<String> parseXml2List(String xml) {
        logger.debug("解析 xml字符串为 list，处理开始： {}", xml);
        List<String> list = new ArrayList<>();
        try {
            if (StringUtil.isBlank(xml)) {
                return list;
            }

            SAXReader reader = new SAXReader();
            // 禁止 DOCTYPE，防止外部实体注入
            reader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            Document document = reader.read(new ByteArrayInputStream(xml.getBytes("utf-8")));
            Element root = document.getRootElement();
            List<Element> elementList = root.elements();
            // Keeps values in document order and, unlike the map forms, keeps duplicates; element
            // names are discarded, so <xml><a>1</a><b>2</b></xml> gives [1, 2] and only position
            // tells the values apart.
            for (Element e : elementList) {
                if (e.isTextOnly()) {
                    list.add(e.getText());
                } else {
                    list.add(e.asXML());
                }
            }
        } catch (Exception e) {
            logger.debug("解析 xml字符串为 list，处理异常：", e);
        }

        logger.debug("解析 xml字符串为 list，处理结果：{}", JSON.toJSONString(list));

        return list;

    }

}
