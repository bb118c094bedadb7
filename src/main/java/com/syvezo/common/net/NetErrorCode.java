/*
 * Maps numeric error codes, from local network failures, HTTP statuses and server business errors,
 * to a Chinese message for display. Each constant pairs one code with one message. The two static
 * lookups scan all constants in declaration order and fall back to ErrorFailedParse when no code
 * matches, so callers always receive a non-null result.
 */
package com.syvezo.common.net;

public enum NetErrorCode {
	
	/**
	 * Negative codes mark failures detected on the client side, such as a send failure or a
	 * missing reply, so they cannot clash with HTTP or server codes.
	 */
	ErrorSendMessageFail(-1, "发送消息失败"),
	ErrorServerResponseTimeout(-2, "服务器响应超时"),
	ErrorUnexpectedType(-3, "消息类型错误"),
	ErrorFailedParse(-4, "未能解析的错误"),
	ErrorBusLineInvalid(-5, "尚未支持该公交线路"),
	
	//Http response error
	ErrorNotAuthorized(401, "未授权"), //401 Not Authorized
	/**
	 * These codes reuse the HTTP status numbers, so a raw response status can be passed straight
	 * to the lookups.
	 */
	ErrorForbidden(403, "操作被禁止"), //403 Forbidden	
	ErrorUnprocessableRequest(422, "不能处理的请求"), //422 Unprocessable Entity
	ErrorInternalServerError(500, "服务器内部错误"), //500 Internal Server Error
	ErrorNoServerError(503, "请求太多,无服务"), //503 Service Unavailable

	
	//系统业务错误
	ErrorSystemError(10000, "系统错误"), //10000 系统错误
	/**
	 * Codes in the 10000 range are general system errors.
	 */
	ErrorServiceUnavailable(10001, "系统服务暂停"), //10001 系统服务暂停 
	
	//数据操作错误
	ErrorJsonParseError(20100, "Json语法错误"), //20100 Json语法错误
	/**
	 * The data-operation codes skip some numbers (for example 20102 and 20106 to 20113); looking
	 * those up falls back to ErrorFailedParse.
	 */
	ErrorDataBaseOpError(20101, "数据库操作失败"), //20101 数据库操作失败
	ErrorFileTypeNotSurpport(20103, "文件类型不支持"), //20103 文件类型不支持
	ErrorAreaError(20104, "地区语法错误"), //20104 地区语法错误
	ErrorRequestFileNotExist(20105, "请求的文件不存在"), //20105 请求的文件不存在
	ErrorMessageHandleException(20114, "处理报文异常"), //20114 处理报文异常
	ErrorNoMatchRecord(20115, "未找到符合条件的记录"), //20115 未找到符合条件的记录
	ErrorTradeOperate(20116, "交易运行时错误"), //20116 交易运行时错误
	ErrorInputParamNull(20117, "输入参数为空"), //20117 输入参数为空
	ErrorUnknownMessageType(20118, "未知的报文类型"), //20118 未知的报文类型
	ErrorMessageNull(20119, "报文为空"), //20119 报文为空
	ErrorMessageHeadInvalid(20120, "无效的报文头"), //20120 无效的报文头
	ErrorMessageBodyInvalid(20121, "无效的报文体"), //20121 无效的报文体

	//用户错误
	ErrorUserExist(20200, "要注册的用户名已存在"), //20200 ErrorUserExist
	/**
	 * User errors sit in the 20200 range, and 20205 is not defined.
	 */
	ErrorLoginError(20201,"登陆失败，用户名不存在或者密码不正确"), //20201 登陆失败，用户名不存在或者密码不正确
	ErrorRequestPageExpired(20202, "请求的页面已过期"), //20202 请求的页面已过期
	ErrorInvalidUserId(20203, "要修改的用户id未提供"), //20203 要修改的用户id未提供
	ErrorUserTypeEmpty(20204, "用户类型不能为空"), //20204 用户类型不能为空
	ErrorPasswordEmpty(20206, "密码不能为空"), //20206 密码为空
	
	//出租车错误
	TaxiErrorPhoneNotAuthorized(20500, "该手机号未被出租车公司授权"), //20500 该手机号未被出租车公司授权
	/**
	 * Taxi-specific errors run without gaps from 20500 to 20526.
	 */
	TaxiErrorPlateEmpty(20501, "车牌号不能为空"), // 20501 车牌号不能为空
	TaxiErrorPlateInvalid(20502, "车牌号和出租车公司所提供的的不匹配"), //20502 车牌号和出租车公司所提供的的不匹配
	TaxiErrorLicenseEmpty(20503, "营运证号不能为空"), // 20503 营运证号不能为空
	TaxiErrorLicenseInvalid(20504, "营运证号和出租车公司所提供的的不匹配"), //20504 营运证号和出租车公司所提供的的不匹配
	TaxiErrorUserDropped(20505, "用户未被认证或已注销"), //20505 用户未被认证或已注销
	TaxiErrorUserFrozen(20506, "用户被冻结"), //20506 用户被冻结
	TaxiErrorUserBlack(20507, "用户被拉黑"), //20507 用户被拉黑
	TaxiErrorUserAuthorized(20508, "该用户已被认证"), //20508 该用户已被认证
	TaxiErrorDriverNotAuthorized(20509, "此服务不支持出租车司机端使用"), //20509 此服务不支持出租车司机端使用
	TaxiErrorPassengerNotAuthorized(20510, "此服务不支持出租车乘客端使用"), //20510 此服务不支持出租车乘客端使用
	TaxiErrorMessageUserIdInvalid(20511, "报文头中发送者的用户ID值无效"), //20511 报文头中发送者的用户ID值无效
	TaxiErrorMessageUserTypeInvalid(20512, "报文头中发送者的用户类型值无效"), //20512 报文头中发送者的用户类型值无效
	TaxiErrorUserIdInvalid(20513, "无效的用户ID值"), //20513 无效的用户ID值
	TaxiErrorUserInfoInvalid(20514, "指定ID的用户信息无效"), //20514 指定ID的用户信息无效
	TaxiErrorOrderIdInvalid(20515, "无效的交易单号"), //20515 无效的交易单号
	TaxiErrorSocketAddrInvalid(20516, "指定用户ID的套接字地址无效"), //20516 指定用户ID的套接字地址无效
	TaxiErrorNoTaxiNear(20517, "附近无可用的出租车"), //20517 附近无可用的出租车
	TaxiErrorBroadcastCreateFail(20518, "创建即时广播叫车单失败"), //20518 创建即时广播叫车单失败
	TaxiErrorUnicastCreateFail(20519, "创建即时单播叫车单失败"), //20519 创建即时单播叫车单失败
	TaxiErrorReserveCreateFail(20520, "创建预约广播叫车单失败"), //20520 创建预约广播叫车单失败
	TaxiErrorOrderStateUpdateFail(20521, "更新交易单状态失败"), //20521 更新交易单状态失败
	TaxiErrorAreaNotMatch(20522, "乘客与司机的区域码不匹配"), //20522 乘客与司机的区域码不匹配
	TaxiErrorRateInvalid(20523, "评分值无效"), //20523 评分值无效
	TaxiErrorAlreadyRate(20524, "该用户已被评分"), //20524 该用户已被评分
	TaxiErrorAlreadyReport(20525, "该用户已被举报"), //20525 该用户已被举报
	TaxiErrorAlreadyLogined(20526, "该用户已在别处登录"), //20526 该用户已在别处登录
	/**
	 * The lone semicolon ends the constant list before the fields and methods.
	 */
	;
	
	/**
	 * Both fields are set once per constant in the constructor and read directly by the lookups
	 * below.
	 */
	public String message;
	public int code;

	private NetErrorCode(int code, String message) {
		this.message = message;
		this.code = code;
	}
	
	/**
	 * Scans the constants linearly and returns the message of the first one whose code matches;
	 * each code appears only once, so no other constant could match. For example, 403 gives
	 * "操作被禁止", while 404 has no constant and gives ErrorFailedParse's message.
	 */
	public static String messageForCode(int code) {
		for(NetErrorCode netError : NetErrorCode.values()) {
			if(netError.code == code) {
				return netError.message;
			}
		}
		return ErrorFailedParse.message;
	}
	
	/**
	 * Uses the same scan and fallback as messageForCode. Because the fallback is ErrorFailedParse
	 * itself, fromCode(-4) and any unknown code such as 404 return the same constant, and callers
	 * cannot tell the two cases apart.
	 */
	public static NetErrorCode fromCode(int code) {
		for(NetErrorCode netError : NetErrorCode.values()) {
			if(netError.code == code) {
				return netError;
			}
		}
		return ErrorFailedParse;
	}
}
