/*
 * Prints each pushed message to standard output.
 */
package com.dralador.push.sdk.test;

import com.dralador.sharetv.yfypush.hook.PushMessageProcessor;

public class MessageProcessorImpl implements PushMessageProcessor {

	@Override
	public void process(String msg) {
		
		System.out.println(msg);
	}

}
