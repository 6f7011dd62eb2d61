package com.ralnoro.scheduler.model;


public interface PromptCallbackInterface
{

}
