/*
 * Answers the platform's HTTP callbacks by passing them to a CoreService chosen at startup. init
 * loads that service by class name from the servlet's coreService init parameter. GET checks the
 * signed verification request against the service's token and echoes echostr only when the
 * signature matches. POST hands the request to the service and writes back whatever reply string
 * it returns. The service must be set, by init or by the setter, before any request arrives.
 */
package cn.net.brivedex.plugin.wechat.officialaccount.core.servlet;

import cn.net.brivedex.plugin.wechat.officialaccount.core.service.CoreService;
import cn.net.brivedex.plugin.wechat.officialaccount.core.util.SignUtil;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 核心请求处理类
 */
public class CoreServlet extends HttpServlet {
	
	private static Logger logger = LoggerFactory.getLogger(CoreServlet.class);
	
	private static final long serialVersionUID = 4440739483644821986L;

	private CoreService coreService;
	public CoreService getCoreService() {
		return coreService;
	}
	public void setCoreService(CoreService coreService) {
		this.coreService = coreService;
	}
	/** 
	 * 根据初始化参数 coreService 创建核心服务实例
	 */
	@Override
	public void init() throws ServletException {
		super.init();
		// The parameter must name a class that has a public no-argument constructor and implements
		// CoreService. Any failure is logged and leaves coreService as it was.
		String coreServiceClass = this.getInitParameter("coreService");
		try {
			this.coreService = (CoreService) Class.forName(coreServiceClass).newInstance();
			logger.info("公众号验证URL初始化成功");
		} catch (Exception e) {
			logger.error("公众号验证URL初始化异常",e);
		}
	}

	/**
	 * 确认请求来自微信服务器
	 */
	@Override
	protected void doGet(HttpServletRequest req, HttpServletResponse resp)throws ServletException, IOException {
		logger.debug("==================== 验证到腾讯公众号服务器的请求，处理进入 ====================");
		// 微信加密签名
		String signature = req.getParameter("signature");
		// 时间戳
		String timestamp = req.getParameter("timestamp");
		// 随机数
		String nonce = req.getParameter("nonce");
		// 随机字符串
		String echostr = req.getParameter("echostr");
		String token = coreService.getToken();
		PrintWriter out = resp.getWriter();
		// 通过检验signature对请求进行校验，若校验成功则原样返回echostr，表示接入成功，否则接入失败
		if (SignUtil.checkSignature(signature, token, timestamp, nonce)) {
			logger.info("微信公众号验证URL验签成功");
			// On a mismatch nothing is printed, so the response body stays empty.
			out.print(echostr);
		}else{
			logger.warn("微信公众号验证URL验签失败");
		}
		out.close();
		out = null;
	}

	/**
	 * 响应腾讯服务器的请求
	 */
	@Override
	protected void doPost(HttpServletRequest req, HttpServletResponse resp)throws ServletException, IOException {
		logger.debug("==================== 接收到腾讯公众号服务器的请求，处理进入 ====================");
		// The encodings are set before the service reads the body and before getWriter is called,
		// because a writer's charset is fixed once it has been obtained.
		req.setCharacterEncoding("UTF-8");
		resp.setCharacterEncoding("UTF-8");
		String respMessage = this.coreService.processRequest(req);
		logger.debug("接收到腾讯公众号服务器的响应：{}",respMessage);
		PrintWriter out = resp.getWriter();
		out.print(respMessage);
		out.close();
	}
	/** 
	 * 销毁此servlet 
	 */  
    @Override  
    public void destroy() {  
        super.destroy();  
    }  
	
}
