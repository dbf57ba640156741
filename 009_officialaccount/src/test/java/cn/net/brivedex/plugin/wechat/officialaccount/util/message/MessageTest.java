/*
 * Exercises ReqMessageUtil's XML parsing and the plain message classes that wrap incoming
 * official-account XML and build passive reply XML. received builds a full incoming message from
 * HEAD, a MsgType and type-specific fields, parses it into a map and hands that map to a message
 * constructor. reply strips the shared envelope from a reply's toXml output, so each test compares
 * only the type-specific part. Blank, malformed and DOCTYPE-bearing input must give empty results
 * from all three parse methods.
 */
package cn.net.brivedex.plugin.wechat.officialaccount.util.message;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.net.brivedex.plugin.wechat.officialaccount.util.message.event.req.account.AccountUnsubscribeMessage;
import cn.net.brivedex.plugin.wechat.officialaccount.util.message.plain.ReqMessageUtil;
import cn.net.brivedex.plugin.wechat.officialaccount.util.message.plain.req.image.PlainReqImageMessage;
import cn.net.brivedex.plugin.wechat.officialaccount.util.message.plain.req.link.PlainReqLinkMessage;
import cn.net.brivedex.plugin.wechat.officialaccount.util.message.plain.req.location.PlainReqLocationMessage;
import cn.net.brivedex.plugin.wechat.officialaccount.util.message.plain.req.shortvideo.PlainReqShortVideoMessage;
import cn.net.brivedex.plugin.wechat.officialaccount.util.message.plain.req.video.PlainReqVideoMessage;
import cn.net.brivedex.plugin.wechat.officialaccount.util.message.plain.req.voice.PlainReqVoiceMessage;
import cn.net.brivedex.plugin.wechat.officialaccount.util.message.plain.res.article.PlainResArticle;
import cn.net.brivedex.plugin.wechat.officialaccount.util.message.plain.res.article.PlainResArticleMessage;
import cn.net.brivedex.plugin.wechat.officialaccount.util.message.plain.res.base.PlainResMessage;
import cn.net.brivedex.plugin.wechat.officialaccount.util.message.plain.res.music.PlainResMusic;
import cn.net.brivedex.plugin.wechat.officialaccount.util.message.plain.res.music.PlainResMusicMessage;
import cn.net.brivedex.plugin.wechat.officialaccount.util.message.plain.res.video.PlainResVideo;
import cn.net.brivedex.plugin.wechat.officialaccount.util.message.plain.res.video.PlainResVideoMessage;
import cn.net.brivedex.plugin.wechat.officialaccount.util.message.plain.res.voice.PlainResVoice;
import cn.net.brivedex.plugin.wechat.officialaccount.util.message.plain.res.voice.PlainResVoiceMessage;

import com.alibaba.fastjson2.JSONObject;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import org.junit.jupiter.api.Test;

class MessageTest {
    /**
     * Shared envelope of every incoming message, with the account as receiver and the user as
     * sender; replies swap the two.
     */
    private static final String HEAD = "<ToUserName><![CDATA[gh_account]]></ToUserName><FromUserName><![CDATA[o_user]]></FromUserName>"
            + "<CreateTime>1700000000</CreateTime>";

    /**
     * MsgId 42 is appended after the fields for every type, events included, so getMsgId can be
     * checked.
     */
    private static Map<String, String> received(String type, String fields) {
        return ReqMessageUtil.parseXml2Map("<xml>" + HEAD + "<MsgType><![CDATA[" + type + "]]></MsgType>" + fields + "<MsgId>42</MsgId></xml>");
    }

    @Test
    void xmlIsReadAsMapJsonAndList() {
        // Contains a repeated top-level A and a nested B with a repeated C, to show how duplicates
        // and nesting are handled.
        String xml = "<xml><A>1</A><B><C>2</C><C>3</C></B><A>4</A></xml>";
        Map<String, String> map = ReqMessageUtil.parseXml2Map(xml);
        // With duplicate tags the last value wins, so A is "4". A nested element's value is its
        // raw XML, outer tag included.
        assertEquals("4", map.get("A"));
        assertEquals("<B><C>2</C><C>3</C></B>", map.get("B"));
        // The JSON form turns nested elements into objects, and repeated C again keeps its last
        // value, 3.
        assertEquals(JSONObject.parseObject("{\"A\":\"4\",\"B\":{\"C\":\"3\"}}"), ReqMessageUtil.parseXml2Json(xml));
        // The list keeps every top-level element in document order, duplicates included.
        assertEquals(Arrays.asList("1", "<B><C>2</C><C>3</C></B>", "4"), ReqMessageUtil.parseXml2List(xml));

        // Declares an external entity in a DOCTYPE and uses it inside A.
        String doctype = "<?xml version=\"1.0\"?><!DOCTYPE xml [<!ENTITY e SYSTEM \"file:///etc/passwd\">]><xml><A>&e;</A></xml>";
        // Whitespace, an unclosed tag and the DOCTYPE document must all give empty results rather
        // than throw. The input is passed as the failure message so a failing case is named.
        for (String bad : new String[]{" ", "<xml><A>1</xml>", doctype}) {
            assertTrue(ReqMessageUtil.parseXml2Map(bad).isEmpty(), bad);
            assertTrue(ReqMessageUtil.parseXml2Json(bad).isEmpty(), bad);
            assertTrue(ReqMessageUtil.parseXml2List(bad).isEmpty(), bad);
        }
    }

    @Test
    void receivedMessagesReadTheirFields() {
        // The common getters read the HEAD fields, and CreateTime is kept as text.
        PlainReqImageMessage image = new PlainReqImageMessage(received("image", "<PicUrl>http://p</PicUrl><MediaId>m1</MediaId>"));
        assertEquals("o_user", image.getFromUserName());
        assertEquals("gh_account", image.getToUserName());
        assertEquals("1700000000", image.getCreateTime());
        assertEquals("image", image.getMsgType());
        assertEquals("42", image.getMsgId());
        assertEquals("http://p", image.getImage().getPicUrl());
        assertEquals("m1", image.getImage().getMediaId());

        // MediaId16K is read alongside Format.
        PlainReqVoiceMessage voice = new PlainReqVoiceMessage(received("voice", "<MediaId>v</MediaId><Format>amr</Format><MediaId16K>v16</MediaId16K>"));
        assertEquals("amr", voice.getVoice().getFormat());
        assertEquals("v16", voice.getVoice().getMediaId16K());
        assertEquals("t", new PlainReqVideoMessage(received("video", "<MediaId>m</MediaId><ThumbMediaId>t</ThumbMediaId>")).getVideo().getThumbMediaId());
        assertEquals("t", new PlainReqShortVideoMessage(received("shortvideo", "<MediaId>m</MediaId><ThumbMediaId>t</ThumbMediaId>")).getShortVideo().getThumbMediaId());
        // Coordinates and scale are kept as the strings sent.
        PlainReqLocationMessage location = new PlainReqLocationMessage(received("location",
                "<Location_X>23.1</Location_X><Location_Y>113.3</Location_Y><Scale>20</Scale><Label>here</Label>"));
        assertEquals("23.1", location.getLocation().getLocationX());
        assertEquals("113.3", location.getLocation().getLocationY());
        assertEquals("here", location.getLocation().getLabel());
        PlainReqLinkMessage link = new PlainReqLinkMessage(received("link", "<Title>t</Title><Description>d</Description><Url>u</Url>"));
        assertEquals("u", link.getLink().getUrl());

        // An event is read through the same map constructor, with the Event field taken from the
        // XML.
        AccountUnsubscribeMessage unsubscribe = new AccountUnsubscribeMessage(received("event", "<Event>unsubscribe</Event>"));
        assertEquals("unsubscribe", unsubscribe.getEvent());
        assertEquals("o_user", unsubscribe.getFromUserName());
    }

    /**
     * Builds the expected envelope from the message's own create time and type, so the check does
     * not depend on the clock. It asserts the prefix and closing tag, then returns only what lies
     * between them.
     */
    private static String reply(PlainResMessage message) {
        String xml = message.toXml();
        String prefix = "<xml><ToUserName><![CDATA[o_user]]></ToUserName><FromUserName><![CDATA[gh_account]]></FromUserName><CreateTime>"
                + message.getCreateTime() + "</CreateTime><MsgType><![CDATA[" + message.getMsgType() + "]]></MsgType>";
        assertTrue(xml.startsWith(prefix) && xml.endsWith("</xml>"), xml);
        return xml.substring(prefix.length(), xml.length() - "</xml>".length());
    }

    @Test
    void repliesAreWechatsPassiveReplyXml() {
        // The constructor takes the receiver first, which becomes ToUserName, and then the sender.
        PlainResVoiceMessage voice = new PlainResVoiceMessage("o_user", "gh_account");
        PlainResVoice voicePart = new PlainResVoice();
        voicePart.setMediaId("v1");
        voice.setVoice(voicePart);
        // String values are wrapped in CDATA.
        assertEquals("<Voice><MediaId><![CDATA[v1]]></MediaId></Voice>", reply(voice));

        PlainResVideoMessage video = new PlainResVideoMessage("o_user", "gh_account");
        PlainResVideo videoPart = new PlainResVideo();
        videoPart.setMediaId("m");
        videoPart.setTitle("t");
        videoPart.setDescription("d");
        video.setVideo(videoPart);
        assertEquals("<Video><MediaId><![CDATA[m]]></MediaId><Title><![CDATA[t]]></Title><Description><![CDATA[d]]></Description></Video>", reply(video));

        PlainResMusicMessage music = new PlainResMusicMessage("o_user", "gh_account");
        PlainResMusic musicPart = new PlainResMusic();
        musicPart.setTitle("t");
        musicPart.setDescription("d");
        musicPart.setMusicUrl("u");
        musicPart.setHqMusicUrl("hq");
        musicPart.setThumbMediaId("th");
        music.setMusic(musicPart);
        assertEquals("<Music><Title><![CDATA[t]]></Title><Description><![CDATA[d]]></Description><MusicUrl><![CDATA[u]]></MusicUrl>"
                + "<HQMusicUrl><![CDATA[hq]]></HQMusicUrl><ThumbMediaId><![CDATA[th]]></ThumbMediaId></Music>", reply(music));

        PlainResArticleMessage news = new PlainResArticleMessage("o_user", "gh_account");
        PlainResArticle article = new PlainResArticle();
        article.setTitle("t");
        article.setDescription("d");
        article.setPicUrl("p");
        article.setUrl("u");
        // The same article twice yields two identical items. ArticleCount is set separately, and
        // it is printed as a bare number.
        news.setArticles(Arrays.asList(article, article));
        news.setArticleCount(2);
        String item = "<item><Title><![CDATA[t]]></Title><Description><![CDATA[d]]></Description><PicUrl><![CDATA[p]]></PicUrl><Url><![CDATA[u]]></Url></item>";
        assertEquals("<ArticleCount>2</ArticleCount><Articles>" + item + item + "</Articles>", reply(news));
        // An empty list still produces an empty Articles element.
        news.setArticles(Collections.emptyList());
        news.setArticleCount(0);
        assertEquals("<ArticleCount>0</ArticleCount><Articles></Articles>", reply(news));
    }
}
