package com.ralnoro.scheduler.model;


public class SASAppServer
{

}
