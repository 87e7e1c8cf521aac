/*
 * Holds the pay_key string constant in a class with no other members.
 */
package org.cocos2dx.javascript.pay;

public class Constants {
    //签名密钥的占位值，真实密钥在游戏服务器
    public static final String pay_key = "PAY_KEY_PLACEHOLDER";
}
