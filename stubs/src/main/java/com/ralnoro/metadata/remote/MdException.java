package com.ralnoro.metadata.remote;


public class MdException extends Exception
{

}
