package com.ralnoro.services.user;


public class CallbackCancelledException extends Exception
{

}
