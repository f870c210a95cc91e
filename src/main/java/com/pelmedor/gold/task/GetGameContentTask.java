/*
 * Task that hands htmlContent to an ILoadHtmlCallback when success runs; the class is marked
 * deprecated.
 */
package com.pelmedor.gold.task;

import com.jh.app.util.BaseTask;
import com.jh.exception.JHException;

import java.util.HashMap;

@Deprecated
public class GetGameContentTask extends BaseTask {
	private String url;
	private ILoadHtmlCallback callback;
	private String htmlContent;
	HashMap <String,String>  extraHeaders = new HashMap<String,String>();
	
	public GetGameContentTask(String url,ILoadHtmlCallback callback)
	{
		this.url = url;
		this.callback = callback;
	}
	
	
	@Override
	public void doTask() throws JHException {
		
	}

	@Override
	public void fail(String message) {
		super.fail(message);
	}
	@Override
	public void success() {
		super.success();
		if(null != callback)
			callback.loadHtml(htmlContent);
	}
	
	/**
	 * Receives the HTML text; success calls it only when a callback was supplied.
	 */
	public interface ILoadHtmlCallback
	{
		public void loadHtml(String htmlContent);
	}

}
