package me.andpay.ti.lnk.protocol;

import me.andpay.ti.lnk.transport.Message;

public interface ProtocolFactory {

	String getContentType();

	RequestOutProtocol newRequestOutProtocol();

	RequestInProtocol newRequestInProtocol(Message message);

	ReplyOutProtocol newReplyOutProtocol();

	ReplyInProtocol newReplyInProtocol(Message message);

}
